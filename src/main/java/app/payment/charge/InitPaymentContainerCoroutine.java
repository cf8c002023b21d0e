package app.payment.charge;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.analytics.PageType;
import app.analytics.ProductType;
import app.base.Navigator;
import app.config.CoinSpec;
import app.config.CoinSpecGroup;
import app.config.PaymentConfig;
import app.config.PaymentConfigHolder;
import app.config.PaymentInfo;
import app.payment.ChargeCoinsResult;
import app.payment.ClickPaymentParams;
import app.ui.ids.ViewIds;

import java.util.List;

import l0.n;
import l0.t.b.p;

/**
 * Builds the payment-method buttons of ChargeCoinsDialog. A tap on one reports the currently
 * chosen coin option and that payment method back through the dialog's callbacks.
 */
@l0.q.k.a.e(c = "pub.fury.im.features.payment.coins.ChargeCoinsDialog$initPaymentContainer$1", f = "ChargeCoinsDialog.kt", l = {}, m = "invokeSuspend")
public final class InitPaymentContainerCoroutine extends l0.q.k.a.h_2 implements p {
    public Context context;
    public final ChargeCoinsDialog dialog;

    // Each run gets a new instance bound to the same dialog. The first argument is kept as the
    // context.
    @Override
    public final l0.q.d<n> t(Object obj, l0.q.d<?> dVar) {
        l0.t.c.j.f(dVar, "completion");
        InitPaymentContainerCoroutine dialogAAControllerCoroutine = new InitPaymentContainerCoroutine(this.dialog, dVar);
        dialogAAControllerCoroutine.context = (Context) obj;
        return (l0.q.d<n>) (l0.q.d) dialogAAControllerCoroutine;
    }

    @Override
    public final Object v(Object obj) {
        h0.j.a.e.i0.i.e3(obj);
        PaymentConfig paymentConfig = PaymentConfigHolder.config;
        List list = paymentConfig != null ? paymentConfig.payments : null;
        // When there is no config or payments list, the fallback list is used, so the adapter is
        // never built from null.
        if (list == null) {
            list = l0.o.h_2.a_4;
        }
        PaymentButtonListAdapter paymentButtonListAdapter = new PaymentButtonListAdapter(list);
        final ChargeCoinsDialog chargeCoinsDialog = dialog;
        // Reports the click and returns the selected coin option together with the chosen payment method
        final class PaymentClickHandler extends l0.t.c.k implements p {
            PaymentClickHandler() {
                super(2);
            }

            @Override // l0.t.b.p
            public Object k(Object obj, Object obj2) {
                PaymentInfo paymentInfo = (PaymentInfo) obj;
                ((Number) obj2).intValue();
                l0.t.c.j.f(paymentInfo, "paymentInfo");
                View selectedView = chargeCoinsDialog.selectedView;
                CoinSpec selectedCoinSpec;
                // With no option view selected there is no coin spec, so the tap logs nothing and
                // returns no result.
                if (selectedView != null) {
                    PaymentConfig config = PaymentConfigHolder.config;
                    CoinSpecGroup coinGroup;
                    List coinSpecs;
                    if (config == null || (coinGroup = config.coinGroup) == null || (coinSpecs = coinGroup.coinSpecs) == null) {
                        coinSpecs = l0.o.h_2.a_4;
                    }
                    // The index comes from the option views and the selected view, so the option
                    // views and coinSpecs must be in the same order. An index outside coinSpecs
                    // throws.
                    selectedCoinSpec = (CoinSpec) coinSpecs.get(h0.j.a.e.i0.i.x1(chargeCoinsDialog.getOptionViews(), selectedView));
                } else {
                    selectedCoinSpec = null;
                }
                if (selectedCoinSpec != null) {
                    String payTypeSn = paymentInfo.payTypeSn;
                    // A payment method without payTypeSn is ignored: no event and no result.
                    if (payTypeSn != null) {
                        PageType pageType = PageType.Dialog;
                        ProductType snType = ProductType.Coin;
                        String sn = selectedCoinSpec.sn;
                        String price = String.valueOf(selectedCoinSpec.price);
                        String reason = chargeCoinsDialog.getReason().name();
                        Analytics.INSTANCE.logEvent("click_payment", new ClickPaymentParams(pageType, sn, snType, price, reason, payTypeSn));
                        // The event is logged even when no callbacks are set, but the result is
                        // delivered only if they are.
                        Navigator callbacks = chargeCoinsDialog.getCallbacks();
                        if (callbacks != null) {
                            callbacks.popBackStackWithResult(new ChargeCoinsResult(selectedCoinSpec, paymentInfo));
                        }
                    }
                }
                return n.a;
            }
        }
        paymentButtonListAdapter.onItemClickListener = new PaymentClickHandler();
        // The adapter is stored on the dialog before the lookup, so it is kept even when the
        // RecyclerView is not found.
        dialog.listener = paymentButtonListAdapter;
        RecyclerView recyclerView = (RecyclerView) dialog.findCachedView(ViewIds.paymentRecyclerView);
        // If the RecyclerView is not available yet, nothing is attached and the buttons stay
        // hidden.
        if (recyclerView != null) {
            PaymentButtonListAdapter paymentButtonListAdapter2 = dialog.listener;
            if (paymentButtonListAdapter2 == null) {
                l0.t.c.j.k("paymentButtonListAdapter");
                throw null;
            }
            recyclerView.setAdapter(paymentButtonListAdapter2);
            recyclerView.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        }
        return n.a;
    }

    public InitPaymentContainerCoroutine(ChargeCoinsDialog chargeCoinsDialog, l0.q.d completion) {
        super(2, completion);
        dialog = chargeCoinsDialog;
    }

    // Runs the block at once on a fresh instance rather than on this one.
    @Override
    public final Object k(Object obj, Object obj2) {
        l0.q.d dVar = (l0.q.d) obj2;
        l0.t.c.j.f(dVar, "completion");
        InitPaymentContainerCoroutine coroutine = new InitPaymentContainerCoroutine(this.dialog, dVar);
        coroutine.context = (Context) obj;
        return coroutine.v(n.a);
    }
}
