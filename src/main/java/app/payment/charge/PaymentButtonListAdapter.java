/*
 * Recycler adapter that shows each configured payment method as a styled button. Binding sets the
 * title, logo and a click listener that reports the method and its position through
 * onItemClickListener. The background is chosen from the method type, then optional server colors
 * are applied; colors that cannot be parsed are logged and skipped.
 */
package app.payment.charge;

import com.bumptech.glide.Glide;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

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


public final class PaymentButtonListAdapter extends RecyclerView.Adapter {
    public final List<PaymentInfo> items;
    /**
     * Set by the dialog's init coroutine before the adapter is stored on the dialog;
     * PaymentButtonClickListener skips the call when this is null.
     */
    public Function2<? super PaymentInfo, ? super Integer, Unit> onItemClickListener;

    public PaymentButtonListAdapter(List<PaymentInfo> list) {
        Intrinsics.checkNotNullParameter(list, "data");
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int num) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_button_pay, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…utton_pay, parent, false)");
        return new PaymentButtonViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder a0Var, int num) {
        PaymentButtonViewHolder paymentButtonViewHolder = (PaymentButtonViewHolder) a0Var;
        Intrinsics.checkNotNullParameter(paymentButtonViewHolder, "holder");
        PaymentInfo paymentInfo = this.items.get(num);
        paymentButtonViewHolder.payText.setText(paymentInfo.title);
        // A new listener is made on every bind and captures the current method and position.
        paymentButtonViewHolder.card.setOnClickListener(new PaymentButtonClickListener(this, paymentInfo, num));
        Glide.with(paymentButtonViewHolder.logo).load(paymentInfo.logoUrl).into(paymentButtonViewHolder.logo);
        // Types other than googlepay and h5 keep the layout's default background.
        if (Intrinsics.areEqual(paymentInfo.type, "googlepay")) {
            paymentButtonViewHolder.card.setBackgroundResource(R.drawable.bg_button_big_ripple_green);
        }
        if (Intrinsics.areEqual(paymentInfo.type, "h5")) {
            paymentButtonViewHolder.card.setBackgroundResource(R.drawable.bg_button_big_ripple_blue);
        }
        String textColor = paymentInfo.textColor;
        if (textColor != null) {
            try {
                // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and some color names;
                // other values throw IllegalArgumentException, which is logged so binding
                // continues with the default text color.
                paymentButtonViewHolder.payText.setTextColor(Color.parseColor(textColor));
            } catch (IllegalArgumentException e) {
                String str = "btn text color error : " + e;
                if (str != null) {
                    Log.w("PAYMENT_BTN_ADAPTER", str.toString());
                }
            }
        }
        String backgroundColor = paymentInfo.backgroundColor;
        if (backgroundColor != null) {
            try {
                // The tint goes over whichever background the type chose, recoloring it rather
                // than replacing it; a bad value leaves the colors as they were.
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
