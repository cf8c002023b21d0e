/*
 * Factory.newInstance puts desc and icon into the fragment's arguments Bundle, and
 * newInstanceWithCost first builds the desc sentence from a subject and a cost. On view creation
 * the dialog reads the coin balance from the LoginManager singleton, reads desc lazily and the
 * icon directly from the arguments, then wires both buttons to ClickListener. Views are found
 * through a per-instance id cache, which onDestroyView and onWindowInit empty.
 */
package app.payment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseDialogFragment;
import app.base.Navigator;
import app.ui.ids.ViewIds;
import app.user.login.LoginManager;

import com.cupidwell.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Dialog that shows the current coin figure, Function0 description and an icon, with close and continue
 * buttons.
 */
public final class CoinsCostDialog extends BaseDialogFragment {
    public static final Factory Companion = new Factory(null);
    /**
     * Maps a view id to the View found for it; it is created on first lookup and emptied when the
     * view is torn down.
     */
    public HashMap _$_findViewCache;

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        public final CoinsCostDialog newInstance(String str, int i) {
            Intrinsics.checkNotNullParameter(str, "desc");
            CoinsCostDialog coinsCostDialog = new CoinsCostDialog();
            Bundle bundle = coinsCostDialog.getArguments();
            // A new fragment normally has no arguments, so a fresh Bundle is made; existing
            // arguments are reused and extended.
            if (bundle == null) {
                bundle = new Bundle();
            }
            Intrinsics.checkNotNullExpressionValue(bundle, "(arguments ?: Bundle())");
            bundle.putString("desc", str);
            bundle.putInt("icon", i);
            coinsCostDialog.setArguments(bundle);
            return coinsCostDialog;
        }

        public final CoinsCostDialog newInstanceWithCost(String str, int i, int i2) {
            Intrinsics.checkNotNullParameter(str, "subject");
            Intrinsics.checkNotNullParameter(str, "subject");
            // Example: subject "Video call" with cost 20 gives "Video call will cost you 20
            // coins"; i2 is passed on as the icon resource.
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(" will cost you ");
            sb.append(i);
            sb.append(" coins");
            return newInstance(sb.toString(), i2);
        }
    }

    /**
     * Reads the desc argument once, on first getValue, and returns the same string after that.
     */
    public final Lazy desc$delegate;
    public final int layoutRes = R.layout.dialog_coins_cost;
    public final int theme = R.style.AppDialog;

    public CoinsCostDialog() {
        // Lazily reads the "desc" argument
        final class DescLoader extends Lambda<String> implements Function0<String> {
            DescLoader() {
                super(0);
            }

            @Override
            public String invoke() {
                Factory factory = CoinsCostDialog.Companion;
                // requireArguments throws if no arguments are set, and a missing desc key throws
                // through throwNpe.
                String string = CoinsCostDialog.this.requireArguments().getString("desc");
                if (string != null) {
                    return string;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // The lazy is built in the constructor but reads nothing until first use, by which time
        // newInstance has set the arguments.
        this.desc$delegate = LazyKt.lazy(new DescLoader());
    }

    /**
     * Gives ClickListener access to findCallbacks; the result may be null, and the listener checks
     * for that.
     */
    public static final Navigator access$getCallback(CoinsCostDialog coinsCostDialog) {
        return coinsCostDialog.findCallbacks();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.coins);
        Intrinsics.checkNotNullExpressionValue(textView, "coins");
        StringBuilder sb = new StringBuilder();
        sb.append("available Coins: ");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        Intrinsics.checkNotNullParameter(context, "context");
        // Creates the LoginManager singleton with this view's context if nothing has made it yet,
        // so the balance can always be read.
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(context, null);
        }
        LoginManager manager = LoginManager.instance;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        // Example text: "available Coins: 150".
        sb.append(manager.getCoins());
        textView.setText(sb.toString());
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.desc);
        Intrinsics.checkNotNullExpressionValue(textView2, "desc");
        textView2.setText((String) this.desc$delegate.getValue());
        ((ImageView) _$_findCachedViewById(ViewIds.icon)).setImageResource(requireArguments().getInt("icon"));
        ((ImageView) _$_findCachedViewById(ViewIds.close)).setOnClickListener(new ClickListener(0, this));
        ((TextView) _$_findCachedViewById(ViewIds.Continue)).setOnClickListener(new ClickListener(1, this));
    }

    @Override
    public int getViewRes() {
        return this.layoutRes;
    }

    @Override
    public int getStyle() {
        return this.theme;
    }

    @Override
    public void onDestroyView() {
        // Emptying the cache after the view goes stops a recreated view from being served old View
        // objects.
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onWindowInit() {
        // Also empties the cache here, so later lookups search the current view again.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching while there is no view. A lookup that finds nothing stores null, which
     * is queried again next time because get returns null either way.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
