/*
 * Saves the state of the suspending startCustomerServiceChat across its suspension point.
 * targetUid, chat, context and session hold its locals, label tracks where to resume, and result
 * gets the resumed value.
 */
package app.call.ui;

import h0.j.a.e.i0.i;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "pub.fury.im.features.conversation.session.UtilsKt", f = "Utils.kt", l = {155}, m = "startCustomerServiceChat")
public final class StartCustomerServiceChatContinuation extends ContinuationImpl {
    public Object chat;
    public Object context;
    public int label;
    public Object result;
    public Object session;
    public long targetUid;

    public StartCustomerServiceChatContinuation(Continuation completion) {
        super(completion);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Under Kotlin's coroutine convention, the sign bit marks this entry as a resumption
        // instead of a fresh call.
        this.label |= Integer.MIN_VALUE;
        return i.W2(null, null, null, this);
    }
}
