/*
 * Wraps an order serial number and its payment details, both required non-null, and hands them out
 * unchanged through the PaymentResultSource getters.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

import app.config.PaymentInfo;

/**
 * 订单信息
 */
public final class ChargeOrder implements PaymentResultSource {

    public final String sn;
    public final PaymentInfo paymentInfo;

    public ChargeOrder(String sn, PaymentInfo paymentInfo) {
        // These Kotlin null checks throw at construction, so neither getter can ever return null.
        Intrinsics.checkNotNullParameter(sn, "sn");
        Intrinsics.checkNotNullParameter(paymentInfo, "paymentInfo");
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
