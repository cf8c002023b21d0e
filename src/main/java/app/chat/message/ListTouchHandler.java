package app.chat.message;

import android.util.Log;

import f0.o.d.m;

import l0.n;
import l0.t.b.a;
import l0.t.c.k;

public final class ListTouchHandler extends k implements a {
    public final MessageListFragment fragment;

    public ListTouchHandler(MessageListFragment receiver) {
        super(0);
        this.fragment = receiver;
    }

    @Override
    public Object b() {
        Log.d("SCROLL", "on list touch".toString());
        // The fragment in v_2 is told of the touch only if it implements ListTouchListener.
        // Otherwise the touch is only logged.
        m parentFragment = fragment.v_2;
        if (!(parentFragment instanceof ListTouchListener)) {
            parentFragment = null;
        }
        ListTouchListener listTouchListener = (ListTouchListener) parentFragment;
        if (listTouchListener != null) {
            listTouchListener.onTouch();
        }
        return n.a;
    }
}
