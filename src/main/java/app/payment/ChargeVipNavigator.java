/*
 * Supplies the payment flow with a success callback. Whatever order id, serial and amount it
 * receives, the callback refreshes payment state through PayFlowsKt.updatePayment, using the
 * activity given at construction. Each create call builds a fresh callback that wraps a new inner
 * action.
 */
package app.payment;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.base.NavigatorActivity;
import app.pay.PayFactory;
import app.pay.PaymentCallback;
import app.pay.callback.PaymentSuccessCallback;

public final class ChargeVipNavigator implements PayFactory {

    public final NavigatorActivity navigatorActivity;

    public ChargeVipNavigator(NavigatorActivity navigatorActivity) {
        Intrinsics.checkNotNullParameter(navigatorActivity, "navigatorActivity");
        this.navigatorActivity = navigatorActivity;
    }

    @Override
    public PaymentCallback create() {
        PaymentSuccessAction onPaymentSuccess = new PaymentSuccessAction();
        Intrinsics.checkNotNullParameter(onPaymentSuccess, "onPaymentSuccess");
        return new PaymentSuccessCallback(onPaymentSuccess);
    }

    /**
     * An inner class, so it can reach the enclosing navigatorActivity.
     */
    final class PaymentSuccessAction extends Lambda<Unit> implements Function3<String, String, String, Unit> {
        @Override
        public Unit invoke(String orderId, String sn, String amount) {
            // The arguments arrive in the order orderId, sn, amount.
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            Intrinsics.checkNotNullParameter(sn, "sn");
            Intrinsics.checkNotNullParameter(amount, "amount");
            // The three arguments are checked for null but otherwise unused; only the activity is
            // passed on.
            PayFlowsKt.updatePayment(ChargeVipNavigator.this.navigatorActivity);
            return Unit.INSTANCE;
        }

        PaymentSuccessAction() {
            // Arity 3 matches the Function3 this class implements.
            super(3);
        }
    }
}
