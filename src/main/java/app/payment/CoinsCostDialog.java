package app.payment;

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

import h0.j.a.e.i0.i;

import java.util.HashMap;

import l0.e;
import l0.t.b.a;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Dialog that shows the current coin figure, a description and an icon, with close and continue
 * buttons.
 */
public final class CoinsCostDialog extends BaseDialogFragment {
    public static final Factory Companion = new Factory(null);
    public HashMap _$_findViewCache;

    public static final class Factory {
        public Factory(l0.t.c.f_2 marker) {
        }

        public final CoinsCostDialog newInstance(String str, int i) {
            j.f(str, "desc");
            CoinsCostDialog coinsCostDialog = new CoinsCostDialog();
            Bundle bundle = coinsCostDialog.g_3;
            if (bundle == null) {
                bundle = new Bundle();
            }
            j.d(bundle, "(arguments ?: Bundle())");
            bundle.putString("desc", str);
            bundle.putInt("icon", i);
            coinsCostDialog.U0(bundle);
            return coinsCostDialog;
        }

        public final CoinsCostDialog newInstanceWithCost(String str, int i, int i2) {
            j.f(str, "subject");
            j.f(str, "subject");
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(" will cost you ");
            sb.append(i);
            sb.append(" coins");
            return newInstance(sb.toString(), i2);
        }
    }

    public final e desc$delegate;
    public final int layoutRes = R.layout.dialog_coins_cost;
    public final int theme = R.style.AppDialog;

    public CoinsCostDialog() {
        // Lazily reads the "desc" argument
        final class DescLoader extends k implements a {
            DescLoader() {
                super(0);
            }

            @Override // l0.t.b.a
            public Object b() {
                Factory factory = CoinsCostDialog.Companion;
                String string = CoinsCostDialog.this.P0().getString("desc");
                if (string != null) {
                    return string;
                }
                j.j();
                throw null;
            }
        }
        this.desc$delegate = i.W1(new DescLoader());
    }

    public static final Navigator access$getCallback(CoinsCostDialog coinsCostDialog) {
        return coinsCostDialog.findCallbacks();
    }

    @Override
    public void G0(View view, Bundle bundle) {
        j.f(view, "view");
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.coins);
        j.b(textView, "coins");
        StringBuilder sb = new StringBuilder();
        sb.append("available Coins: ");
        Context context = view.getContext();
        j.b(context, "view.context");
        j.f(context, "context");
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(context, null);
        }
        LoginManager manager = LoginManager.instance;
        if (manager == null) {
            j.k("instance");
            throw null;
        }
        sb.append(manager.getPropsVersion());
        textView.setText(sb.toString());
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.desc);
        j.b(textView2, "desc");
        textView2.setText((String) this.desc$delegate.getValue());
        ((ImageView) _$_findCachedViewById(ViewIds.icon)).setImageResource(P0().getInt("icon"));
        ((ImageView) _$_findCachedViewById(ViewIds.close)).setOnClickListener(new ClickListener(0, this));
        ((TextView) _$_findCachedViewById(ViewIds.Continue)).setOnClickListener(new ClickListener(1, this));
    }

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    @Override
    public int getTheme() {
        return this.theme;
    }

    @Override
    public void r0() {
        super.r0();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onWindowInit() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching while G is null. A lookup that finds nothing stores null, which
     * is queried again next time because get returns null either way.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = this.G;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
