/*
 * Suspend lambda bound to a MessageListFragment that asks the chat view model to load messages for
 * the fragment's chatId and the user id of its current chat. create and invoke each build a fresh
 * copy that carries the given context. invoke then runs that copy straight away.
 */
package app.chat.message;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "pub.fury.im.features.conversation.session.message.MessageListFragment$initListData$4", f = "MessageListFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadChatUserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create or invoke from the first argument; invokeSuspend does not read it.
    public Context context;
    public final MessageListFragment fragment;

    @Override
    public final Continuation<Unit> create(Object p1, Continuation<?> p2) {
        LoadChatUserCoroutine coroutine = new LoadChatUserCoroutine(this.fragment, p2);
        coroutine.context = (Context) p1;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        LoadChatUserCoroutine coroutine = new LoadChatUserCoroutine(this.fragment, (Continuation) p2);
        coroutine.context = (Context) p1;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Any failure passed in as the resume value is rethrown before the load starts.
        ResultKt.throwOnFailure(obj);
        // getChat() must return a chat with a user at this point, because its user id is read
        // without any check.
        this.fragment.getChatViewModel().loadMessagesIfNeeded(this.fragment.chatId, this.fragment.getChat().getUser().getUserId(), true, null);
        return Unit.INSTANCE;
    }

    public LoadChatUserCoroutine(MessageListFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }
}
