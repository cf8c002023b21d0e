/*
 * Click handler for a coin option button: it records the tapped view as the dialog's current
 * selection and then asks the dialog to highlight that button.
 */
package app.payment.charge;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import java.util.List;

public final class ChargeCoinsClickListener implements View.OnClickListener {
    public final ChargeCoinsDialog dialog;
    public final View view;

    public ChargeCoinsClickListener(final int index, View view, final ChargeCoinsDialog chargeCoinsDialog, List<?> views) {
        this.view = view;
        dialog = chargeCoinsDialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.selectedView = it;
        // Kotlin null check that throws if the clicked view is null, so selectButton never
        // receives null.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        dialog.selectButton(it);
    }
}
