package app.payment.charge;

import android.view.View;

import app.config.PaymentInfo;

import l0.n;
import l0.t.b.p;

/**
 * Forwards a tap on a payment button to the adapter's handler, along with the PaymentInfo and
 * position captured at bind time.
 */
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
        // The handler is read at click time. If it is null, the tap is dropped.
        p<? super PaymentInfo, ? super Integer, n> pVar = this.adapter.onItemClickListener;
        if (pVar != null) {
            pVar.k(this.paymentInfo, Integer.valueOf(this.position));
        }
    }
}
