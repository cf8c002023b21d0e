/*
 * Supplies ViewPager pages, one per PermissionType in the given list, each built from the header
 * card layout. instantiateItem inflates that layout and fills its title, description and icon from
 * the style data ChargeVipHelper returns for the page's type and the VIP flag. It then adds the
 * view to the container and returns the view itself as the page key, which isViewFromObject
 * compares against.
 */
package app.charge.vip;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cupidwell.R;

import app.payment.PermissionType;
import app.payment.ChargeVipHelper;
import app.payment.ChargeVipStyleData;

import androidx.viewpager.widget.PagerAdapter;

import app.res.ids.internal.LayoutInflaterExtKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PaymentCardHeaderPagerAdapter extends PagerAdapter {

    public final List<PermissionType> pages;

    public final boolean isVip;

    public PaymentCardHeaderPagerAdapter(List<? extends PermissionType> list, boolean isVip) {
        Intrinsics.checkNotNullParameter(list, "data");
        // The list is kept as given, not copied, so getCount follows its current size.
        this.pages = (List<PermissionType>) list;
        this.isVip = isVip;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "object");
        // Each page's key is its own view, the one returned from instantiateItem.
        return Intrinsics.areEqual(view, obj);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(obj, "object");
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // When there is no style for this position, the first of pages is used, so the page is
        // still built.
        PermissionType chargeStyle = CollectionsKt.getOrNull(this.pages, i);
        // getOrNull returns null for any position outside 0 until size. With an empty list
        // getCount is 0, and first() would throw if a page were still requested.
        if (chargeStyle == null) {
            chargeStyle = CollectionsKt.first(this.pages);
        }
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(container.context)");
        View inflate = LayoutInflaterExtKt.inflateLayout(from, R.layout.layout_payment_header_card, viewGroup);
        // The style data carries the three resource ids bound just below.
        ChargeVipStyleData styleData = ChargeVipHelper.getStyleData(chargeStyle, this.isVip);
        ((TextView) inflate.findViewById(R.id.title)).setText(styleData.titleId);
        ((TextView) inflate.findViewById(R.id.desc)).setText(styleData.descId);
        ((ImageView) inflate.findViewById(R.id.icon)).setImageResource(styleData.iconId);
        // Width matches the container and height wraps the card content.
        viewGroup.addView(inflate, new ViewGroup.LayoutParams(-1, -2));
        return inflate;
    }
}
