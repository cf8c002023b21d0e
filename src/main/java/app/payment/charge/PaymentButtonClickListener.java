/*
 * Forwards a tap on a payment button to the adapter's onItemClickListener, passing the bound
 * PaymentInfo and its position.
 */
package app.payment.charge;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import android.view.View;

import app.config.PaymentInfo;


public final class PaymentButtonClickListener implements View.OnClickListener {
    public final PaymentButtonListAdapter adapter;
    public final PaymentInfo paymentInfo;
    public final int position;

    public PaymentButtonClickListener(PaymentButtonListAdapter paymentButtonListAdapter, PaymentInfo paymentInfo2, int i) {
        this.adapter = paymentButtonListAdapter;
        this.paymentInfo = paymentInfo2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so a handler attached after binding still receives taps; when none
        // is set, the tap is ignored.
        Function2<? super PaymentInfo, ? super Integer, Unit> pVar = this.adapter.onItemClickListener;
        if (pVar != null) {
            pVar.invoke(this.paymentInfo, Integer.valueOf(this.position));
        }
    }
}
