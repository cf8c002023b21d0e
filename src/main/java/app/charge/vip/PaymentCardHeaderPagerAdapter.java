package app.charge.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cupidwell.R;

import app.payment.ChargeStyle;
import app.payment.ChargeVipHelper;
import app.payment.ChargeVipStyleData;

import java.util.List;

/**
 * Card variant of the header pages: same data and styling, with a different layout and a height
 * that wraps its content.
 */
public final class PaymentCardHeaderPagerAdapter extends f0.b0.a.a {

    public final List<ChargeStyle> pages;

    public final boolean isVip;

    public PaymentCardHeaderPagerAdapter(List<? extends ChargeStyle> list, boolean isVip) {
        l0.t.c.j.f(list, "data");
        this.pages = (List<ChargeStyle>) list;
        this.isVip = isVip;
    }

    @Override // f0.b0.a.a
    public int c() {
        return this.pages.size();
    }

    @Override // f0.b0.a.a
    public boolean f(View view, Object obj) {
        l0.t.c.j.f(view, "view");
        l0.t.c.j.f(obj, "object");
        // Each page's key is its own view, the one returned from e.
        return l0.t.c.j.a(view, obj);
    }

    @Override // f0.b0.a.a
    public void a(ViewGroup viewGroup, int i, Object obj) {
        l0.t.c.j.f(viewGroup, "container");
        l0.t.c.j.f(obj, "object");
    }

    @Override // f0.b0.a.a
    public Object e(ViewGroup viewGroup, int i) {
        l0.t.c.j.f(viewGroup, "container");
        // When k gives no style for this position, another entry taken from pages is used, so the
        // page is still built.
        ChargeStyle chargeStyle = l0.o.e.k(this.pages, i);
        if (chargeStyle == null) {
            chargeStyle = l0.o.e.i(this.pages);
        }
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        l0.t.c.j.b(from, "LayoutInflater.from(container.context)");
        View inflate = h0.j.a.e.i0.i.z1(from, R.layout.layout_payment_header_card, viewGroup);
        ChargeVipStyleData styleData = ChargeVipHelper.getStyleData(chargeStyle, this.isVip);
        ((TextView) inflate.findViewById(R.id.title)).setText(styleData.titleId);
        ((TextView) inflate.findViewById(R.id.desc)).setText(styleData.descId);
        ((ImageView) inflate.findViewById(R.id.icon)).setImageResource(styleData.iconId);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the card is only as tall as
        // its content.
        viewGroup.addView(inflate, new ViewGroup.LayoutParams(-1, -2));
        return inflate;
    }
}
