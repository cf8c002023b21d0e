package app.charge.vip;

import app.config.PaymentInfo;

import l0.t.b.p;

/**
 * Receives a payment type and a number for ChargeVipFragment. The number must be a Number, but
 * only paymentInfo is passed to VipClickHandler through runOnUi.
 */
public final class PaymentSelectCallback extends l0.t.c.k implements p {

    public final ChargeVipFragment fragment;

    public PaymentSelectCallback(ChargeVipFragment chargeVipFragment) {
        super(2);
        this.fragment = chargeVipFragment;
    }

    @Override // l0.t.b.p
    public Object k(Object obj, Object num) {
        PaymentInfo paymentInfo2 = (PaymentInfo) obj;
        ((Number) num).intValue();
        l0.t.c.j.f(paymentInfo2, "paymentInfo");
        this.fragment.runOnUi(new VipClickHandler(this, paymentInfo2, null));
        return l0.n.a;
    }
}
