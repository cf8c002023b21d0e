/*
 * Coroutine body that fills a ChargeCoinsDialog's payment recycler with one button per configured
 * payment method. It builds a PaymentButtonListAdapter from the global payment config, attaches a
 * click handler, stores the adapter on the dialog and binds it to the recycler. A button tap finds
 * the coin option at the selected button's position in getButtons(), tracks the click and pops the
 * back stack with the coin option and the payment method. The body never suspends, so invoke runs
 * it to the end straight away.
 */
package app.payment.charge;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.analytics.ProductType;
import app.analytics.TargetType;
import app.base.Navigator;
import app.config.CoinSpec;
import app.config.PaymentConfig;
import app.config.PaymentConfigHolder;
import app.config.PaymentInfo;
import app.payment.ChargeCoinsResult;
import app.payment.PaymentFailureParams;
import app.ui.ids.ViewIds;

import java.util.Collections;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@DebugMetadata(c = "pub.fury.im.features.payment.coins.ChargeCoinsDialog$initPaymentContainer$1", f = "ChargeCoinsDialog.kt", l = {}, m = "invokeSuspend")
public final class InitPaymentContainerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The first argument given to create or invoke, cast to Context; the body does not read it.
    public Context context;
    public final ChargeCoinsDialog dialog;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        // Each start gets a fresh instance bound to the same dialog, so runs share no coroutine
        // state.
        InitPaymentContainerCoroutine dialogAAControllerCoroutine = new InitPaymentContainerCoroutine(this.dialog, dVar);
        dialogAAControllerCoroutine.context = (Context) obj;
        return (Continuation<Unit>) (Continuation) dialogAAControllerCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result holds a failure; otherwise the body goes on.
        ResultKt.throwOnFailure(obj);
        PaymentConfig paymentConfig = PaymentConfigHolder.getConfig();
        // A missing config or payment list gives an empty list and so an empty button list.
        List list = paymentConfig != null ? paymentConfig.payments : null;
        if (list == null) {
            list = Collections.emptyList();
        }
        PaymentButtonListAdapter paymentButtonListAdapter = new PaymentButtonListAdapter(list);
        final ChargeCoinsDialog chargeCoinsDialog = dialog;
        // Reports the click and returns the selected coin option together with the chosen payment method
        final class PaymentClickHandler extends Lambda<Unit> implements Function2<PaymentInfo, Integer, Unit> {
            PaymentClickHandler() {
                super(2);
            }

            @Override
            public Unit invoke(PaymentInfo paymentInfo, Integer obj2) {
                Intrinsics.checkNotNullParameter(paymentInfo, "paymentInfo");
                // ChargeCoinsClickListener sets selectedView when a coin button is tapped; with
                // none selected, a payment tap does nothing.
                View selectedView = chargeCoinsDialog.selectedView;
                CoinSpec selectedCoinSpec;
                if (selectedView != null) {
                    PaymentConfig config = PaymentConfigHolder.getConfig();
                    List coinSpecs;
                    // A missing config, methodGroup or coinSpecs list yields an empty list.
                    if (config == null || config.methodGroup == null || (coinSpecs = config.methodGroup.coinSpecs) == null) {
                        coinSpecs = Collections.emptyList();
                    }
                    // The coin spec is picked by the selected view's index in getButtons(), so
                    // buttons and coinSpecs must be in the same order; for example, the third
                    // button maps to coinSpecs.get(2), and an index of -1 or beyond the list
                    // throws IndexOutOfBoundsException.
                    selectedCoinSpec = (CoinSpec) coinSpecs.get(ArraysKt.indexOf(chargeCoinsDialog.getButtons(), selectedView));
                } else {
                    selectedCoinSpec = null;
                }
                if (selectedCoinSpec != null) {
                    String payTypeSn = paymentInfo.payTypeSn;
                    // A method without a payTypeSn is neither tracked nor returned.
                    if (payTypeSn != null) {
                        TargetType pageType = TargetType.Dialog;
                        ProductType snType = ProductType.Coin;
                        String sn = selectedCoinSpec.sn;
                        String price = String.valueOf(selectedCoinSpec.price);
                        // Here the target type is Dialog and the reason is the name of the
                        // dialog's getReason() value, not the fixed "page" string.
                        String reason = chargeCoinsDialog.getReason().name();
                        Analytics.INSTANCE.track("click_payment", new PaymentFailureParams(pageType, sn, snType, price, reason, payTypeSn));
                        Navigator callbacks = chargeCoinsDialog.getCallbacks();
                        if (callbacks != null) {
                            // With no navigator attached, the click is only tracked.
                            callbacks.popBackStackWithResult(new ChargeCoinsResult(selectedCoinSpec, paymentInfo));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
        paymentButtonListAdapter.onItemClickListener = new PaymentClickHandler();
        // The adapter is stored on the dialog and read back below, so the recycler shows whatever
        // adapter the dialog now holds.
        dialog.setListener(paymentButtonListAdapter);
        RecyclerView recyclerView = (RecyclerView) dialog.requireView().findViewById(ViewIds.paymentRecyclerView);
        // If the layout has no recycler with this id, the adapter stays stored but is never shown.
        if (recyclerView != null) {
            PaymentButtonListAdapter paymentButtonListAdapter2 = dialog.getListener();
            if (paymentButtonListAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paymentButtonListAdapter");
                throw null;
            }
            recyclerView.setAdapter(paymentButtonListAdapter2);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        }
        return Unit.INSTANCE;
    }

    public InitPaymentContainerCoroutine(ChargeCoinsDialog chargeCoinsDialog, Continuation completion) {
        super(2, completion);
        dialog = chargeCoinsDialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation dVar = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(dVar, "completion");
        InitPaymentContainerCoroutine coroutine = new InitPaymentContainerCoroutine(this.dialog, dVar);
        coroutine.context = (Context) obj;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }
}
