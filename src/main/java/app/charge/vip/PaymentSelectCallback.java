/*
 * Payment-method callback for the fragment: for a non-null PaymentInfo it starts a new
 * VipClickHandler with this callback and that info, then returns Unit. The Integer argument is
 * ignored.
 */
package app.charge.vip;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.config.PaymentInfo;


public final class PaymentSelectCallback extends Lambda<Unit> implements Function2<PaymentInfo, Integer, Unit> {

    public final ChargeVipFragment fragment;

    public PaymentSelectCallback(ChargeVipFragment chargeVipFragment) {
        // The 2 passed up is the lambda's arity.
        super(2);
        this.fragment = chargeVipFragment;
    }

    @Override
    public Unit invoke(PaymentInfo paymentInfo2, Integer num) {
        Intrinsics.checkNotNullParameter(paymentInfo2, "paymentInfo");
        new VipClickHandler(this, paymentInfo2).start();
        return Unit.INSTANCE;
    }
}
