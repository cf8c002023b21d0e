/*
 * Payment-method callback for the dialog: for a non-null PaymentInfo it hands a new
 * PaymentClickSuspendLambda to the fragment's runOnUi and returns Unit at once. The Integer
 * argument is not used.
 */
package app.charge.vip;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.config.PaymentInfo;


public final class PaymentClickCallback extends Lambda<Unit> implements Function2<PaymentInfo, Integer, Unit> {

    public final ChargeVipDialog fragment;

    public PaymentClickCallback(ChargeVipDialog chargeDialogFragment) {
        // The 2 passed up is the lambda's arity.
        super(2);
        this.fragment = chargeDialogFragment;
    }

    @Override
    public Unit invoke(PaymentInfo paymentInfo2, Integer num) {
        Intrinsics.checkNotNullParameter(paymentInfo2, "paymentInfo");
        this.fragment.runOnUi(new PaymentClickSuspendLambda(this, paymentInfo2, null));
        return Unit.INSTANCE;
    }
}
