package app.payment;

import app.config.PaymentInfo;

/**
 * 订单信息
 */
public final class ChargeOrder implements PaymentResultSource {

    /**
     * equals and hashCode are not overridden, so two orders with the same sn and payment info
     * count as different keys.
     */
    public final String sn;
    public final PaymentInfo paymentInfo;

    public ChargeOrder(String sn, PaymentInfo paymentInfo) {
        l0.t.c.j.f(sn, "sn");
        l0.t.c.j.f(paymentInfo, "paymentInfo");
        this.sn = sn;
        this.paymentInfo = paymentInfo;
    }

    /**
     * @return 支付信息
     */
    @Override
    public PaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    /**
     * @return 订单编号
     */
    @Override
    public String getOrderSn() {
        return this.sn;
    }
}
