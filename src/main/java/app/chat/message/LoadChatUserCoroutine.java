package app.chat.message;

import android.content.Context;

import h0.j.a.e.i0.i;

import l0.n;
import l0.q.d;
import l0.q.k.a.h_2;
import l0.t.b.p;

/**
 * Given a Context, asks the view model to load this chat's messages.
 */
@l0.q.k.a.e(c = "pub.fury.im.features.conversation.session.message.MessageListFragment$initListData$4", f = "MessageListFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadChatUserCoroutine extends h_2 implements p {
    public Context context;
    public final MessageListFragment fragment;

    // A fresh copy per call keeps each run's Context separate.
    @Override
    public final d<n> t(Object p1, d<?> p2) {
        LoadChatUserCoroutine coroutine = new LoadChatUserCoroutine(this.fragment, p2);
        coroutine.context = (Context) p1;
        return (d<n>) (d) coroutine;
    }

    @Override
    public final Object k(Object p1, Object p2) {
        LoadChatUserCoroutine coroutine = new LoadChatUserCoroutine(this.fragment, (d) p2);
        coroutine.context = (Context) p1;
        return coroutine.v(n.a);
    }

    @Override
    public final Object v(Object obj) {
        i.e3(obj);
        // Reads the chat's user id, so getChat() must already hold the chat when this runs.
        this.fragment.getChatViewModel().loadMessagesIfNeeded(this.fragment.chatId, this.fragment.getChat().getUser().getUserId(), true, null);
        return n.a;
    }

    public LoadChatUserCoroutine(MessageListFragment fragment, d completion) {
        super(2, completion);
        this.fragment = fragment;
    }
}
