/*
 * Gives a payment result's PaymentInfo and an order sn; ChargeCoinsResult implements it.
 */
package app.payment;

import app.config.PaymentInfo;

public interface PaymentResultSource {
    PaymentInfo getPaymentInfo();

    String getOrderSn();
}
