package app.charge.vip;

import android.content.Context;
import android.view.View;

import app.analytics.Analytics;
import app.analytics.ProductType;
import app.analytics.TargetType;
import app.base.Navigator;
import app.config.PaymentInfo;
import app.config.PaymentItem;
import app.payment.ChargeCategory;
import app.payment.ChargeVipResult;
import app.payment.PaymentFailureParams;

import java.util.List;

import l0.t.b.p;

/**
 * Resolves the option the user selected and, once a payment type is known, tracks the click and
 * closes the dialog with the result.
 */
public final class PaymentClickSuspendLambda extends l0.q.k.a.h_2 implements p {

    public Context context;

    public final PaymentClickCallback viewModel;

    public final PaymentInfo paymentInfo;

    @Override // l0.t.b.p
    public final Object k(Object obj, Object completion) {
        l0.q.d continuation = (l0.q.d) completion;
        l0.t.c.j.f(continuation, "completion");
        // Builds a fresh instance bound to the given context and runs it at once with unit.
        PaymentClickSuspendLambda paymentClickSuspendLambda = new PaymentClickSuspendLambda(this.viewModel, this.paymentInfo, continuation);
        paymentClickSuspendLambda.context = (Context) obj;
        return paymentClickSuspendLambda.v(l0.n.a);
    }

    @Override
    public final Object v(Object obj) {
        PaymentItem paymentItem;
        h0.j.a.e.i0.i.e3(obj);
        View view = this.viewModel.fragment.selectedOptionView;
        if (view != null) {
            // The option is matched by the position of its view in getOptionViews. Options and
            // option views must stay in the same order.
            List<PaymentItem> options = this.viewModel.fragment.getOptions();
            List optionViews = this.viewModel.fragment.getOptionViews();
            l0.t.c.j.e(optionViews, "$this$indexOf");
            paymentItem = l0.o.e.k(options, optionViews.indexOf(view));
        } else {
            paymentItem = null;
        }
        String str = this.paymentInfo.payTypeSn;
        // Nothing is tracked or returned unless both an option and payTypeSn exist, so the dialog
        // simply stays open otherwise.
        if (paymentItem != null && str != null) {
            TargetType pageType = TargetType.Dialog;
            ProductType snType = ProductType.Coin;
            String str2 = paymentItem.sn;
            String valueOf = String.valueOf(paymentItem.price);
            // reason must hold a ChargeCategory. A null value fails with NullPointerException at
            // name().
            String name = ((ChargeCategory) this.viewModel.fragment.reason.getValue()).name();
            l0.t.c.j.f(str, "payTypeSn");
            l0.t.c.j.f(pageType, "pageType");
            l0.t.c.j.f(snType, "snType");
            l0.t.c.j.f(str2, "sn");
            l0.t.c.j.f(valueOf, "price");
            l0.t.c.j.f(name, "reason");
            // Tracking comes before navigation, so the event is sent even when there are no
            // callbacks.
            Analytics.INSTANCE.track("click_payment", new PaymentFailureParams(pageType, str2, snType, valueOf, name, str));
            Navigator navigator = this.viewModel.fragment.getCallbacks();
            // Without callbacks the result is dropped and the dialog stays.
            if (navigator != null) {
                navigator.popBackStackWithResult(new ChargeVipResult(paymentItem, this.paymentInfo));
            }
        }
        return l0.n.a;
    }

    public PaymentClickSuspendLambda(PaymentClickCallback paymentClickCallback, PaymentInfo paymentInfo, l0.q.d continuation) {
        super(2, continuation);
        this.viewModel = paymentClickCallback;
        this.paymentInfo = paymentInfo;
    }

    @Override
    public final l0.q.d<l0.n> t(Object obj, l0.q.d<?> completion) {
        l0.t.c.j.f(completion, "completion");
        PaymentClickSuspendLambda paymentClickSuspendLambda = new PaymentClickSuspendLambda(this.viewModel, this.paymentInfo, completion);
        paymentClickSuspendLambda.context = (Context) obj;
        return (l0.q.d<l0.n>) (l0.q.d) paymentClickSuspendLambda;
    }
}
