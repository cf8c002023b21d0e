/*
 * Holds the card container, label and logo of one payment button so PaymentButtonListAdapter can
 * bind buttons without repeated lookups.
 */
package app.payment.charge;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cupidwell.R;

public final class PaymentButtonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Receives the click listener, the type background and the tint, so the whole card is the tap
     * target.
     */
    public final FrameLayout card;
    public final TextView payText;
    public final ImageView logo;

    public PaymentButtonViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // Each view is null-checked right after lookup, so a layout lacking card, pay or logo
        // fails when the holder is built.
        View findViewById = view.findViewById(R.id.card);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.card)");
        this.card = (FrameLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.pay);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.pay)");
        this.payText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.logo);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.logo)");
        this.logo = (ImageView) findViewById3;
    }
}
