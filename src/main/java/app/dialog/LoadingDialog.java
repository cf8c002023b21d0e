package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.base.BaseDialogFragment;
import app.base.Navigator;

import f0.o.d.m;

import java.util.HashMap;

import l0.t.c.j;
import l0.t.c.k;

/**
 * Only one loading dialog is tracked, through the static dialogTag. A second show replaces the
 * tag, so hide then finds only the newest one.
 */
public final class LoadingDialog extends BaseDialogFragment {
    /**
     * Set by show and cleared in onDismiss. When it is null or empty, hide does nothing but log.
     */
    public static String dialogTag;
    public static final Companion companion = new Companion(null);
    public HashMap viewCache;
    public final int themeId = StyleRes.AppDialog;
    public final int layoutId = LayoutRes.dialog_disconnecting_process;
    /**
     * The message is read from the arguments on first use and then kept. Later changes to "msg"
     * are not seen.
     */
    public final l0.e messageLazy = h0.j.a.e.i0.i.W1(new MessageProvider());


    @Override
    public void G0(View view, Bundle bundle) {
        j.f(view, "view");
        i1(false);
        Dialog dialog = this.n0;
        if (dialog != null) {
            // Touches outside the dialog do not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
        }
        // Looks the message view up once and keeps it in the view cache.
        int msgText = IdRes.msgText;
        // The cache is keyed by view id. If G is null, nothing is stored, so the next call
        // searches again.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View cachedView = (View) viewCache.get(msgText);
        if (cachedView == null) {
            View rootView = G;
            if (rootView == null) {
                cachedView = null;
            } else {
                cachedView = rootView.findViewById(msgText);
                // A null result from findViewById is stored as well. Because get returns null for
                // it, the lookup runs again next time.
                viewCache.put(msgText, cachedView);
            }
        }
        TextView textView = (TextView) cachedView;
        j.b(textView, "msgText");
        textView.setText((String) messageLazy.getValue());
    }

    @Override
    public int getStyle() {
        return themeId;
    }

    @Override
    public int getLayoutRes() {
        return layoutId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        j.f(dialog, "dialog");
        super.onDismiss(dialog);
        dialogTag = null;
    }

    @Override
    public void r0() {
        super.r0();
        // Clearing means the next lookup goes back to the current view tree instead of reusing
        // views found earlier.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onWindowInit() {
        HashMap hashMap;
        if (viewCache != null && (hashMap = this.viewCache) != null) {
            hashMap.clear();
        }
    }

    public static final class Companion {
        public Companion(l0.t.c.f_2 marker) {
        }

        public final void hide(Navigator navigator) {
            j.f(navigator, "navigator");
            String str = LoadingDialog.dialogTag;
            if (str == null || str.length() == 0) {
                Log.i("LOADING", "loading dialog not found. has=" + navigator.hasFragment(LoadingDialog.class));
                return;
            }
            m fragment = navigator.findFragmentByTag(LoadingDialog.dialogTag);
            if (fragment != null) {
                navigator.popFragment(fragment);
                Log.i("LOADING", "hide loading dialog");
            }
        }

        public final LoadingDialog show(Navigator navigator) {
            j.f(navigator, "navigator");
            String string = f0.y.a.u().getString(StringRes.default_loading_msg);
            j.b(string, "Utils.getApp().getString…ring.default_loading_msg)");
            LoadingDialog dialog = new LoadingDialog();
            // Reuses the bundle in g_3 when there is one, so any entries already in it are kept
            // alongside "msg".
            Bundle arguments = dialog.g_3 == null ? new Bundle() : dialog.g_3;
            // The key must match the one MessageProvider reads. Without it, the first read of the
            // message throws.
            arguments.putString("msg", string);
            dialog.U0(arguments);
            h0.j.a.e.i0.i.G2(navigator, dialog, false, null, 4, null);
            // The tag is read only after the G2 call. Both hide and the dismiss reset depend on
            // this value.
            LoadingDialog.dialogTag = navigator.getFragmentTag(dialog);
            return dialog;
        }
    }

    final class MessageProvider extends k implements l0.t.b.a {
        MessageProvider() {
            super(0);
        }

        @Override
        public Object b() {
            String string = LoadingDialog.this.P0().getString("msg");
            // A missing "msg" argument ends in a thrown NullPointerException rather than an empty
            // text.
            if (string == null) {
                j.j();
                throw null;
            }
            return string;
        }
    }
}
