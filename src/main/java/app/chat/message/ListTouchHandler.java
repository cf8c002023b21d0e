package app.chat.message;

import android.util.Log;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListTouchHandler extends Lambda implements Function0 {
    public final MessageListFragment fragment;

    public ListTouchHandler(MessageListFragment receiver) {
        super(0);
        this.fragment = receiver;
    }

    @Override
    public Object invoke() {
        Log.d("SCROLL", "on list touch".toString());
        // The parent fragment is told of the touch only if it implements ListTouchListener.
        // Otherwise the touch is only logged.
        Fragment parentFragment = fragment.getParentFragment();
        if (!(parentFragment instanceof ListTouchListener)) {
            parentFragment = null;
        }
        ListTouchListener listTouchListener = (ListTouchListener) parentFragment;
        if (listTouchListener != null) {
            listTouchListener.onTouch();
        }
        return Unit.INSTANCE;
    }
}
