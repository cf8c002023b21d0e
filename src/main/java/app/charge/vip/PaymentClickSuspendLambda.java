/*
 * Coroutine body run when a payment method is tapped in the dialog. It maps the dialog's selected
 * option view to its PaymentItem by position and records a click_payment analytics event. It then
 * passes a ChargeVipResult holding that item and the PaymentInfo to the navigator's
 * popBackStackWithResult. With no selected view, no matching item or no payTypeSn, it only returns
 * Unit.
 */
package app.charge.vip;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import app.analytics.Analytics;
import app.analytics.ProductType;
import app.analytics.TargetType;
import app.base.Navigator;
import app.config.PaymentInfo;
import app.config.PaymentItem;
import app.payment.ChargeVipResult;
import app.payment.PaymentFailureParams;

import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;


public final class PaymentClickSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public Context context;

    public final PaymentClickCallback viewModel;

    public final PaymentInfo paymentInfo;

    /**
     * Makes a fresh instance bound to the completion, stores the first argument as its context and
     * runs the body at once.
     */
    @Override
    public final Object invoke(Object obj, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        PaymentClickSuspendLambda paymentClickSuspendLambda = new PaymentClickSuspendLambda(this.viewModel, this.paymentInfo, continuation);
        paymentClickSuspendLambda.context = (Context) obj;
        return paymentClickSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PaymentItem paymentItem;
        // Rethrows if the incoming value is a failed Result; on a fresh start it is Unit and
        // nothing is thrown.
        ResultKt.throwOnFailure(obj);
        View view = this.viewModel.fragment.selectedOptionView;
        if (view != null) {
            List<PaymentItem> options = this.viewModel.fragment.getOptions();
            List optionViews = this.viewModel.fragment.getOptionViews();
            Intrinsics.checkNotNullParameter(optionViews, "$this$indexOf");
            // Option views and options match by index. If the selected view is second in the view
            // list, indexOf gives 1 and the second option is chosen; a view not in the list gives
            // -1, so getOrNull yields null.
            paymentItem = CollectionsKt.getOrNull(options, optionViews.indexOf(view));
        } else {
            paymentItem = null;
        }
        String str = this.paymentInfo.payTypeSn;
        if (paymentItem != null && str != null) {
            TargetType pageType = TargetType.Dialog;
            ProductType snType = ProductType.Coin;
            String str2 = paymentItem.sn;
            String valueOf = String.valueOf(paymentItem.price);
            String name = this.viewModel.fragment.getReasonProvider().name();
            Intrinsics.checkNotNullParameter(str, "payTypeSn");
            Intrinsics.checkNotNullParameter(pageType, "pageType");
            Intrinsics.checkNotNullParameter(snType, "snType");
            Intrinsics.checkNotNullParameter(str2, "sn");
            Intrinsics.checkNotNullParameter(valueOf, "price");
            Intrinsics.checkNotNullParameter(name, "reason");
            // Event fields: Dialog page type, Coin product type, the item's sn, its price as a
            // decimal string and the reason provider's name.
            Analytics.INSTANCE.track("click_payment", new PaymentFailureParams(pageType, str2, snType, valueOf, name, str));
            Navigator navigator = this.viewModel.fragment.getCallbacks();
            // Without a navigator the event is still recorded, but no result is delivered.
            if (navigator != null) {
                navigator.popBackStackWithResult(new ChargeVipResult(paymentItem, this.paymentInfo));
            }
        }
        return Unit.INSTANCE;
    }

    public PaymentClickSuspendLambda(PaymentClickCallback paymentClickCallback, PaymentInfo paymentInfo, Continuation continuation) {
        super(2, continuation);
        this.viewModel = paymentClickCallback;
        this.paymentInfo = paymentInfo;
    }

    /**
     * Same setup as invoke, but the new instance is returned without being run.
     */
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        PaymentClickSuspendLambda paymentClickSuspendLambda = new PaymentClickSuspendLambda(this.viewModel, this.paymentInfo, completion);
        paymentClickSuspendLambda.context = (Context) obj;
        return (Continuation<Unit>) (Continuation) paymentClickSuspendLambda;
    }
}
