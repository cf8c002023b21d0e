/*
 * Shows a dialog fragment with a single text message that the user can't cancel, and lets callers
 * hide it again through a Navigator. Companion.show puts the default loading text into the
 * fragment's "msg" argument and hands the fragment to Navigator.showDialog. It then stores the tag
 * the navigator gives back in the static dialogTag, and hide later finds the fragment by that tag
 * and pops it. The static show, hide and dismiss methods forward to the companion. Once the view
 * is created, the message is read lazily from the arguments and written into the msgText view,
 * which viewCache holds until the view or window is reset.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.BaseDialogFragment;
import app.base.Navigator;

import com.blankj.utilcode.util.Utils;
import com.cupidwell.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadingDialog extends BaseDialogFragment {
    /**
     * Shared by every instance, so only the most recently shown dialog is tracked, and a second
     * show overwrites the tag of the first. It is null before any show and again after onDismiss.
     * hide treats null or empty as nothing to hide.
     */
    public static String dialogTag;
    public static final Companion companion = new Companion(null);
    public HashMap viewCache;
    public final int themeId = R.style.AppDialog;
    public final int layoutId = R.layout.dialog_disconnecting_process;
    /**
     * Evaluated on the first getValue, which onViewCreated makes. The string is then kept for this
     * instance's lifetime, so later changes to the "msg" argument are not picked up.
     */
    public final Lazy messageLazy = LazyKt.lazy(new MessageProvider());


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Together with the next lines, this stops the back action and a tap outside from closing
        // the dialog. It goes away only when hidden through the navigator or dismissed from code.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        // Looks the message view up once and keeps it in the view cache.
        int msgText = R.id.msgText;
        // The cache is keyed by view id. If the view is null, nothing is stored, so the next call
        // searches again.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View cachedView = (View) viewCache.get(msgText);
        if (cachedView == null) {
            View rootView = getView();
            if (rootView == null) {
                cachedView = null;
            } else {
                cachedView = rootView.findViewById(msgText);
                viewCache.put(msgText, cachedView);
            }
        }
        TextView textView = (TextView) cachedView;
        // Throws if the root view was null or holds no view with this id, so the message can only
        // be set once the layout from getViewRes is in place.
        Intrinsics.checkNotNullExpressionValue(textView, "msgText");
        textView.setText((String) messageLazy.getValue());
    }

    @Override
    public int getStyle() {
        return themeId;
    }

    @Override
    public int getViewRes() {
        return layoutId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // Clearing the shared tag here means a later hide logs and returns instead of searching
        // for a fragment that is already gone.
        dialogTag = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onWindowInit() {
        HashMap hashMap;
        // Emptying the cache makes the next lookup search the view tree again instead of returning
        // a view kept from an earlier window.
        if (viewCache != null && (hashMap = this.viewCache) != null) {
            hashMap.clear();
        }
    }

    /** The companion's show and hide, as the Kotlin callers call them on the class. */
    public static LoadingDialog show(Navigator navigator) {
        return companion.show(navigator);
    }

    public static void hide(Navigator navigator) {
        companion.hide(navigator);
    }

    /**
     * Same as hide, since both forward to Companion.hide.
     */
    public static void dismiss(Navigator navigator) {
        companion.hide(navigator);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final void hide(Navigator navigator) {
            Intrinsics.checkNotNullParameter(navigator, "navigator");
            String str = LoadingDialog.dialogTag;
            if (str == null || str.length() == 0) {
                // The log line reports whether the navigator still holds any LoadingDialog.
                // Nothing is popped on this path.
                Log.i("LOADING", "loading dialog not found. has=" + navigator.hasFragment(LoadingDialog.class));
                return;
            }
            Fragment fragment = navigator.findFragmentByTag(LoadingDialog.dialogTag);
            // A tag whose fragment is no longer found leaves dialogTag as it is, and only
            // onDismiss resets it.
            if (fragment != null) {
                navigator.popFragment(fragment);
                Log.i("LOADING", "hide loading dialog");
            }
        }

        public final LoadingDialog show(Navigator navigator) {
            Intrinsics.checkNotNullParameter(navigator, "navigator");
            // Every dialog built here therefore shows the app's default loading string, and there
            // is no parameter for another text.
            String string = Utils.getApp().getString(R.string.default_loading_msg);
            Intrinsics.checkNotNullExpressionValue(string, "Utils.getApp().getString…ring.default_loading_msg)");
            LoadingDialog dialog = new LoadingDialog();
            // Reuses the arguments bundle when there is one, so any entries already in it are kept
            // alongside "msg".
            Bundle arguments = dialog.getArguments() == null ? new Bundle() : dialog.getArguments();
            arguments.putString("msg", string);
            dialog.setArguments(arguments);
            navigator.showDialog(dialog, false, null);
            // The tag is read only after the showDialog call. Both hide and the dismiss reset depend on
            // this value.
            LoadingDialog.dialogTag = navigator.getFragmentTag(dialog);
            return dialog;
        }
    }

    /**
     * It is an inner class, not a static one, because invoke reads the arguments of the enclosing
     * fragment. requireArguments throws when no arguments were set, and a missing "msg" entry ends
     * in throwNpe. So a LoadingDialog without a "msg" argument fails when its view is created.
     */
    final class MessageProvider extends Lambda<String> implements Function0<String> {
        MessageProvider() {
            super(0);
        }

        @Override
        public String invoke() {
            String string = LoadingDialog.this.requireArguments().getString("msg");
            if (string == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return string;
        }
    }
}
