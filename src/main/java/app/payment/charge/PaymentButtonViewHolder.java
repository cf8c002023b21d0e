package app.payment.charge;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cupidwell.R;

/**
 * Holds the card, pay text and logo of one payment button. The card takes the clicks, background
 * and tint.
 */
public final class PaymentButtonViewHolder extends RecyclerView.a0 {
    public final FrameLayout card;
    public final TextView payText;
    public final ImageView logo;

    public PaymentButtonViewHolder(View view) {
        super(view);
        l0.t.c.j.f(view, "view");
        View findViewById = view.findViewById(R.id.card);
        l0.t.c.j.b(findViewById, "view.findViewById(R.id.card)");
        this.card = (FrameLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.pay);
        l0.t.c.j.b(findViewById2, "view.findViewById(R.id.pay)");
        this.payText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.logo);
        l0.t.c.j.b(findViewById3, "view.findViewById(R.id.logo)");
        this.logo = (ImageView) findViewById3;
    }
}
