/*
 * Holds the logo, title and check icon of one payment-method row so PaymentSelectionAdapter can
 * bind rows without repeated lookups.
 */
package app.payment.charge;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cupidwell.R;

public final class PayTypeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView logo;
    public final TextView titleText;
    /**
     * Its selected state mirrors the row's selected flag and is set in onBindViewHolder.
     */
    public final ImageView checkIcon;

    public PayTypeViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        // Each lookup is null-checked at once, so a layout missing any of these ids fails when the
        // holder is created, not on first bind.
        View findViewById = view.findViewById(R.id.logo);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.logo)");
        this.logo = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.payTypeTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.payTypeTitle)");
        this.titleText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.check);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.check)");
        this.checkIcon = (ImageView) findViewById3;
    }
}
