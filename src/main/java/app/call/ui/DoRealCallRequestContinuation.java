/*
 * Holds the state of the suspending doRealCallRequest across its two suspension points. Its fields
 * keep the function's locals, label records where to resume, and result receives the value the
 * call is resumed with.
 */
package app.call.ui;

import h0.j.a.e.i0.i;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "pub.fury.im.features.conversation.session.UtilsKt", f = "Utils.kt", l = {85, 89}, m = "doRealCallRequest")
public final class DoRealCallRequestContinuation extends ContinuationImpl {
    public Object callback;
    public Object chat;
    public Object context;
    public boolean flag;
    public int label;
    public Object params;
    public Object result;
    public Object session;
    public Object target;
    public Object unread;

    public DoRealCallRequestContinuation(Continuation completion) {
        super(completion);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Under Kotlin's coroutine convention, setting the sign bit marks this entry as a
        // resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return i.Q0(null, null, false, null, this);
    }
}
