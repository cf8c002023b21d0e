package app.charge.vip;

import app.config.PaymentInfo;

import l0.t.b.p;

/**
 * Receives a payment type and a number. The number must be a Number, but only paymentInfo is
 * handed to PaymentClickSuspendLambda through runOnUi.
 */
public final class PaymentClickCallback extends l0.t.c.k implements p {

    public final ChargeDialogFragment fragment;

    public PaymentClickCallback(ChargeDialogFragment chargeDialogFragment) {
        super(2);
        this.fragment = chargeDialogFragment;
    }

    @Override // l0.t.b.p
    public Object k(Object obj, Object num) {
        PaymentInfo paymentInfo2 = (PaymentInfo) obj;
        ((Number) num).intValue();
        l0.t.c.j.f(paymentInfo2, "paymentInfo");
        this.fragment.runOnUi(new PaymentClickSuspendLambda(this, paymentInfo2, null));
        return l0.n.a;
    }
}
