/*
 * Carries the state of the suspending queryChatByUser across its single suspension point. userId,
 * chat, context, params and session keep its locals, label marks the resume point, and result
 * holds the resumed value.
 */
package app.call.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "pub.fury.im.features.conversation.session.UtilsKt", f = "Utils.kt", l = {174}, m = "queryChatByUser")
public final class QueryChatByUserContinuation extends ContinuationImpl {
    public Object chat;
    public Object context;
    public int label;
    public Object params;
    public Object result;
    public Object session;
    public long userId;

    public QueryChatByUserContinuation(Continuation completion) {
        super(completion);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Under Kotlin's coroutine convention, the sign bit flags this call as a resumption, not a
        // new start.
        this.label |= Integer.MIN_VALUE;
        return QueryChatByUserCoroutineKt.queryChatByUser(0L, null, null, this);
    }
}
