package app.payment;

import app.base.NavigatorActivity;
import app.pay.PayFactory;
import app.pay.PaymentCallback;
import app.pay.callback.PaymentSuccessCallback;

public final class ChargeVipNavigator implements PayFactory {

    public final NavigatorActivity navigatorActivity;

    public ChargeVipNavigator(NavigatorActivity navigatorActivity) {
        l0.t.c.j.f(navigatorActivity, "navigatorActivity");
        this.navigatorActivity = navigatorActivity;
    }

    @Override
    public PaymentCallback createPaymentCallback() {
        // Each call builds a new action and a new callback, so nothing is shared between payments.
        PaymentSuccessAction onPaymentSuccess = new PaymentSuccessAction();
        l0.t.c.j.f(onPaymentSuccess, "onPaymentSuccess");
        return new PaymentSuccessCallback(onPaymentSuccess);
    }

    final class PaymentSuccessAction extends l0.t.c.k implements l0.t.b.q {
        @Override
        public Object h(Object o1, Object o2, Object o3) {
            // The arguments arrive in the order orderId, sn, amount. A value that is not a String
            // fails the cast with ClassCastException before the checks run.
            String orderId = (String) o1;
            String sn = (String) o2;
            String amount = (String) o3;
            l0.t.c.j.f(orderId, "orderId");
            l0.t.c.j.f(sn, "sn");
            l0.t.c.j.f(amount, "amount");
            // Only the stored activity is passed on; orderId, sn and amount go no further than the
            // checks.
            h0.j.a.e.i0.i.s2(ChargeVipNavigator.this.navigatorActivity);
            return l0.n.a;
        }

        PaymentSuccessAction() {
            super(3);
        }
    }
}
