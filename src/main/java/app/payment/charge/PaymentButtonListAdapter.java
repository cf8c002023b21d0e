package app.payment.charge;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.config.PaymentInfo;

import com.cupidwell.R;

import java.util.List;

import l0.n;
import l0.t.b.p;

/**
 * Shows one button per payment method, in config order. Taps go to onItemClickListener with the
 * method and its position.
 */
public final class PaymentButtonListAdapter extends RecyclerView.e {
    public final List<PaymentInfo> items;
    public p<? super PaymentInfo, ? super Integer, n> onItemClickListener;

    public PaymentButtonListAdapter(List<PaymentInfo> list) {
        l0.t.c.j.f(list, "data");
        this.items = list;
    }

    @Override
    public RecyclerView.a0 i(ViewGroup viewGroup, int num) {
        l0.t.c.j.f(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_button_pay, viewGroup, false);
        l0.t.c.j.b(view, "LayoutInflater.from(pare…utton_pay, parent, false)");
        return new PaymentButtonViewHolder(view);
    }


    @Override
    public int c() {
        return this.items.size();
    }


    @Override
    public void g(RecyclerView.a0 a0Var, int num) {
        PaymentButtonViewHolder paymentButtonViewHolder = (PaymentButtonViewHolder) a0Var;
        l0.t.c.j.f(paymentButtonViewHolder, "holder");
        PaymentInfo paymentInfo = this.items.get(num);
        paymentButtonViewHolder.payText.setText(paymentInfo.title);
        paymentButtonViewHolder.card.setOnClickListener(new PaymentButtonClickListener(this, paymentInfo, num));
        h0.d.a.c.e(paymentButtonViewHolder.logo).p(paymentInfo.logoUrl).N(paymentButtonViewHolder.logo);
        // The "googlepay" and "h5" types get preset backgrounds. Other types keep the layout's own
        // background.
        if (l0.t.c.j.a(paymentInfo.type, "googlepay")) {
            paymentButtonViewHolder.card.setBackgroundResource(R.drawable.bg_button_big_ripple_green);
        }
        if (l0.t.c.j.a(paymentInfo.type, "h5")) {
            paymentButtonViewHolder.card.setBackgroundResource(R.drawable.bg_button_big_ripple_blue);
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. That is
        // caught and logged, so one bad color does not stop the list from binding.
        String textColor = paymentInfo.textColor;
        if (textColor != null) {
            try {
                paymentButtonViewHolder.payText.setTextColor(Color.parseColor(textColor));
            } catch (IllegalArgumentException e) {
                String str = "btn text color error : " + e;
                if (str != null) {
                    Log.w("PAYMENT_BTN_ADAPTER", str.toString());
                }
            }
        }
        // The tint applies on top of whichever background was set above, including the
        // type-specific ones.
        String backgroundColor = paymentInfo.backgroundColor;
        if (backgroundColor != null) {
            try {
                paymentButtonViewHolder.card.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(backgroundColor)));
            } catch (IllegalArgumentException e) {
                String str = "btn background color error : " + e;
                if (str != null) {
                    Log.w("PAYMENT_BTN_ADAPTER", str.toString());
                }
            }
        }
    }
}
