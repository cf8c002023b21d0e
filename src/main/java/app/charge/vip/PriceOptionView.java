/*
 * A selectable price row for one PaymentItem. The constructor inflates one of two layouts into the
 * view, chosen by shouldShowDisclaimer, and fills the title, price, save and per-week texts and
 * the fast-sale badge from the item. markSelected and markUnselected then switch the row's
 * background, its check mark and the size of one enlarged text. Every child lookup goes through
 * findCachedView.
 */
package app.charge.vip;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cupidwell.R;

import app.config.PaymentItem;
import app.ui.ids.ViewIds;
import app.util.PaymentsKt;

import java.util.HashMap;

public final class PriceOptionView extends FrameLayout {

    /**
     * The item whose texts are shown; its hasSave result also picks which pair of backgrounds the
     * row uses.
     */
    public final PaymentItem spec;

    /**
     * Created on first lookup; maps a view id to the child found for it.
     */
    public HashMap viewCache;

    public PriceOptionView(Context context, PaymentItem paymentItem) {
        this(context, paymentItem, null, 0);
    }

    public PriceOptionView(Context context, PaymentItem paymentItem, AttributeSet attributeSet, int flags) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(paymentItem, "spec");
        int attrsFlag = flags & 4;
        this.spec = paymentItem;
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(context)");
        // Attaches the inflated layout as this view's child, so the lookups below can find its
        // ids.
        from.inflate(getLayoutId(), this, true);
        TextView textView = (TextView) findCachedView(ViewIds.title);
        Intrinsics.checkNotNullExpressionValue(textView, "title");
        textView.setText(String.valueOf(this.spec.title));
        TextView textView2 = (TextView) findCachedView(ViewIds.price);
        Intrinsics.checkNotNullExpressionValue(textView2, "price");
        textView2.setText(this.spec.priceText);
        TextView textView3 = (TextView) findCachedView(ViewIds.save);
        Intrinsics.checkNotNullExpressionValue(textView3, "save");
        textView3.setText(this.spec.saveText);
        TextView textView4 = (TextView) findCachedView(ViewIds.pricePerWeek);
        Intrinsics.checkNotNullExpressionValue(textView4, "pricePerWeek");
        textView4.setText(this.spec.pricePerWeekText);
        ((TextView) findCachedView(ViewIds.fastSale)).setVisibility(this.spec.fastSale ? 0 : 8);
    }

    private final int getLayoutId() {
        // The layout choice and getBiggerTextTarget both follow shouldShowDisclaimer(), so the view that gets
        // enlarged always exists in the inflated layout.
        return PaymentsKt.shouldShowDisclaimer() ? R.layout.layout_charge_vip_options_item_maga : R.layout.layout_charge_vip_options_item;
    }

    private final TextView getBiggerTextTarget() {
        TextView textView;
        if (PaymentsKt.shouldShowDisclaimer()) {
            textView = (TextView) findCachedView(ViewIds.price);
            Intrinsics.checkNotNullExpressionValue(textView, "price");
        } else {
            textView = (TextView) findCachedView(ViewIds.pricePerWeek);
            Intrinsics.checkNotNullExpressionValue(textView, "pricePerWeek");
        }
        return textView;
    }

    public final PaymentItem getSpec() {
        return this.spec;
    }

    public final void markSelected() {
        // Items for which hasSave is true use the save variants of the selected and normal
        // backgrounds.
        if (this.spec.hasSave()) {
            ((LinearLayout) findCachedView(ViewIds.llOption)).setBackgroundResource(R.drawable.shape_charge_vip_option_selected_save);
        } else {
            ((LinearLayout) findCachedView(ViewIds.llOption)).setBackgroundResource(R.drawable.shape_charge_vip_option_selected);
        }
        ImageView imageView = (ImageView) findCachedView(ViewIds.checkMark);
        Intrinsics.checkNotNullExpressionValue(imageView, "checkMark");
        imageView.setVisibility(0);
        // Sizes are in scaled pixels: 16 when selected against 14 otherwise, on the price or
        // per-week text as getBiggerTextTarget picks.
        getBiggerTextTarget().setTextSize(16.0f);
    }

    public final void markUnselected() {
        if (this.spec.hasSave()) {
            ((LinearLayout) findCachedView(ViewIds.llOption)).setBackgroundResource(R.drawable.shape_charge_vip_option_normal_save);
        } else {
            ((LinearLayout) findCachedView(ViewIds.llOption)).setBackgroundResource(R.drawable.shape_charge_vip_option_normal);
        }
        ImageView imageView = (ImageView) findCachedView(ViewIds.checkMark);
        Intrinsics.checkNotNullExpressionValue(imageView, "checkMark");
        // 4 is INVISIBLE rather than GONE, so the hidden check mark keeps its space and the row
        // does not shift when the selection changes.
        imageView.setVisibility(4);
        getBiggerTextTarget().setTextSize(14.0f);
    }

    /**
     * A found view is stored under its id and reused. A lookup that finds nothing stores null, so
     * that id is searched again on every later call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
