/*
 * Bottom-anchored dialog that shows one coin option's price and coin count above a list of payment
 * methods taken from the global payment config, with the first method preselected. Tapping a row
 * moves the single selection. The start-pay button tracks the selected method and pops the back
 * stack with a result pairing the coin option and its PaymentInfo. View lookups go through a
 * per-fragment id cache that is cleared when the view is destroyed or the window is reinitialized.
 * The adapter is built in onViewCreated and must exist before the pay button is tapped.
 */
package app.payment.charge;

import java.util.Collections;

import com.bumptech.glide.Glide;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.analytics.ProductType;
import app.analytics.TargetType;
import app.base.BaseDialogFragment;
import app.base.Navigator;
import app.config.CoinSpec;
import app.config.PaymentConfig;
import app.config.PaymentConfigHolder;
import app.config.PaymentInfo;
import app.payment.ChargeCoinsResult;
import app.payment.PaymentFailureParams;
import app.ui.ids.ViewIds;

import com.cupidwell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;


public final class ChargeCoinsPaymentDialog extends BaseDialogFragment {
    public final int themeResId = R.style.AppDialog;
    /**
     * Returned by getGravity; 80 equals android.view.Gravity.BOTTOM.
     */
    public final int gravity2 = 80;
    public final int layoutResId = R.layout.dialog_charge_coins_payment_select;
    /**
     * Maps view ids to views and is filled lazily by findCachedView; null until the first lookup,
     * and later emptied rather than dropped.
     */
    public HashMap viewCache;
    /**
     * Assigned in onViewCreated; every read checks it and throws an uninitialized-property
     * exception if it is still unset.
     */
    public PaymentSelectionAdapter paymentAdapter;

    @Override
    public int getStyle() {
        return this.themeResId;
    }

    @Override
    public int getViewRes() {
        return this.layoutResId;
    }

    @Override
    public int getGravity() {
        return this.gravity2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops references to the destroyed hierarchy, so a recreated view is
        // looked up fresh instead of returning stale views.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Caches lookups by id. A null result is stored but looked up again next time. Returns null
     * while there is no view.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        View view = (View) hashMap.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            hashMap.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onWindowInit() {
        // Empties the cache on this callback too, so the next lookups query the current view
        // again.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The "option" argument must hold a CoinSpec; when it is absent, throwNpe throws a
        // NullPointerException and the following throw null is never reached.
        Parcelable parcelable = requireArguments().getParcelable("option");
        if (parcelable == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        CoinSpec coinSpec = (CoinSpec) parcelable;
        // checkNotNullExpressionValue fails at once if the layout has no view with this id.
        TextView textView = (TextView) findCachedView(ViewIds.priceText);
        Intrinsics.checkNotNullExpressionValue(textView, "priceText");
        textView.setText(String.valueOf(coinSpec.price));
        TextView textView2 = (TextView) findCachedView(ViewIds.countText);
        Intrinsics.checkNotNullExpressionValue(textView2, "countText");
        // For example, a spec with 100 coins shows "100 Coins".
        textView2.setText(coinSpec.coins + " Coins");
        ((TextView) findCachedView(ViewIds.startPay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The field is read at click time, so this uses the adapter assigned further down
                // in this method.
                PaymentSelectionAdapter paymentSelectionAdapter = ChargeCoinsPaymentDialog.this.paymentAdapter;
                if (paymentSelectionAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paymentAdapter");
                    throw null;
                }
                // Takes the first selected row; selectPosition keeps at most one row selected, so
                // that row is the chosen method.
                Iterator<ChargeSelectionPayment> it2 = paymentSelectionAdapter.items.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    ChargeSelectionPayment next = it2.next();
                    if (next.selected) {
                        String str = next.paymentInfo.payTypeSn;
                        // Without a payTypeSn nothing is tracked or returned, but the scan still
                        // ends at this row.
                        if (str != null) {
                            TargetType pageType = TargetType.Page;
                            ProductType snType = ProductType.Coin;
                            String sn = coinSpec.sn;
                            String price = String.valueOf(coinSpec.price);
                            // Tracks the page target, coin sn, product type, price, the fixed
                            // reason "page" and the payment type sn.
                            Analytics.INSTANCE.track("click_payment", new PaymentFailureParams(pageType, sn, snType, price, "page", str));
                            Navigator callbacks = ChargeCoinsPaymentDialog.this.getCallbacks();
                            if (callbacks != null) {
                                // Hands the coin option and chosen payment back to the previous
                                // destination; if no Navigator is attached, only the tracking
                                // happens.
                                callbacks.popBackStackWithResult(new ChargeCoinsResult(coinSpec, next.paymentInfo));
                            }
                        }
                        return;
                    }
                }
                // Reached when no row is selected, for example when the payment list is empty.
                return;
            }
        });
        ArrayList arrayList = new ArrayList();
        PaymentConfig paymentConfig = PaymentConfigHolder.getConfig();

        // A missing config or payment list falls back to an empty list, which gives an empty
        // adapter.
        List list = paymentConfig != null ? paymentConfig.payments : null;
        if (list == null) {
            list = Collections.emptyList();
        }
        for (Object obj : list) {
            // Every row starts unselected; the later selectPosition(0) picks the first one.
            arrayList.add(new ChargeSelectionPayment((PaymentInfo) obj, false));
        }
        PaymentSelectionAdapter paymentSelectionAdapter = new PaymentSelectionAdapter(arrayList);
        // The handler holds this same adapter, so a row tap calls selectPosition on the list being
        // shown.
        paymentSelectionAdapter.onItemClickListener = new PaymentSelectionHandler(paymentSelectionAdapter);
        this.paymentAdapter = paymentSelectionAdapter;
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.payTypeContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        PaymentSelectionAdapter paymentSelectionAdapter2 = this.paymentAdapter;
        if (paymentSelectionAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentAdapter");
            throw null;
        }
        recyclerView.setAdapter(paymentSelectionAdapter2);
        PaymentSelectionAdapter paymentSelectionAdapter3 = this.paymentAdapter;
        if (paymentSelectionAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentAdapter");
            throw null;
        }
        // Marks the first method as selected; with an empty list no row matches, so nothing is
        // selected and the pay button does nothing.
        paymentSelectionAdapter3.selectPosition(0);
    }

    /**
     * Adapter over ChargeSelectionPayment rows; taps are reported through onItemClickListener, and
     * each row's selected flag drives its check icon.
     */
    public static final class PaymentSelectionAdapter extends RecyclerView.Adapter {
        /**
         * Receives the tapped row and its position; PaymentItemClickListener skips the call when
         * this is null.
         */
        public Function2<? super ChargeSelectionPayment, ? super Integer, Unit> onItemClickListener;
        public final List<ChargeSelectionPayment> items;


        public PaymentSelectionAdapter(List<ChargeSelectionPayment> list) {
            Intrinsics.checkNotNullParameter(list, "mData");
            this.items = list;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder a0Var, int num) {
            PayTypeViewHolder payTypeViewHolder = (PayTypeViewHolder) a0Var;
            Intrinsics.checkNotNullParameter(payTypeViewHolder, "holder");
            ChargeSelectionPayment payment = this.items.get(num);
            // A new listener is made on every bind and captures this row and its bind-time
            // position.
            payTypeViewHolder.itemView.setOnClickListener(new PaymentItemClickListener(this, payment, num));
            // Glide loads the logo URL asynchronously into the ImageView, tied to that view's
            // lifecycle.
            Glide.with(payTypeViewHolder.logo).load(payment.paymentInfo.logoUrl).into(payTypeViewHolder.logo);
            payTypeViewHolder.titleText.setText(payment.paymentInfo.title);
            payTypeViewHolder.checkIcon.setSelected(payment.selected);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int num) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_paytype_selection, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026selection, parent, false)");
            return new PayTypeViewHolder(view);
        }


        /**
         * Selects only the item at num, clears all others and rebinds every row. For example, with
         * three items and num 1 the flags become false, true, false; a num outside the range
         * clears them all.
         */
        public final void selectPosition(int num) {
            int num2 = 0;
            for (Object obj : this.items) {
                ((ChargeSelectionPayment) obj).selected = num2 == num;
                num2++;
            }
            // Refreshes the whole list because any row's check state may have changed.
            notifyDataSetChanged();
        }
    }
}
