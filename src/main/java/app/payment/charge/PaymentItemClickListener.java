/*
 * Forwards a tap on a payment selection row to the adapter's onItemClickListener, passing the row
 * object and its bound position.
 */
package app.payment.charge;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import android.view.View;


public final class PaymentItemClickListener implements View.OnClickListener {
    public final ChargeCoinsPaymentDialog.PaymentSelectionAdapter adapter;
    public final int position;
    public final ChargeSelectionPayment selection;

    public PaymentItemClickListener(ChargeCoinsPaymentDialog.PaymentSelectionAdapter adapter2, ChargeSelectionPayment chargeSelectionPayment, int i) {
        this.adapter = adapter2;
        this.selection = chargeSelectionPayment;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time; if no handler is set, the tap is ignored. The position passed is the
        // one captured when the row was bound.
        Function2<? super ChargeSelectionPayment, ? super Integer, Unit> pVar = this.adapter.onItemClickListener;
        if (pVar != null) {
            pVar.invoke(this.selection, Integer.valueOf(this.position));
        }
    }
}
