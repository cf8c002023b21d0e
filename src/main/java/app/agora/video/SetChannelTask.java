/*
 * A suspend block with a Context receiver, written in Java against the Kotlin coroutine runtime.
 * invoke asks create for a fresh copy bound to the given context and completion, then runs that
 * copy's body at once. The body never suspends, so that one call logs the expiry, shows a fixed
 * toast and ends the call with leaveChannel(true).
 */
package app.agora.video;

import android.content.Context;
import android.util.Log;

import app.common.ui.ToastsKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Posted through runOnUi when the channel token is about to expire, which is the longest a call
 * may last: the call ends, as CallTimeoutTask does for the voice dialog.
 */
public final class SetChannelTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public Context receiverContext;
    public final VideoCallFragment fragment;

    public SetChannelTask(VideoCallFragment fragment, Continuation completion) {
        // Arity 2 matches Function2: the Context receiver and the completion.
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        SetChannelTask task = (SetChannelTask) (Continuation) this.create(value, (Continuation) completion);
        return task.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SetChannelTask task = new SetChannelTask(this.fragment, completion);
        task.receiverContext = (Context) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when resumed with a failure; invoke always passes Unit, so it falls through.
        ResultKt.throwOnFailure(result);
        Log.i(fragment.logTag, "token will expire");
        ToastsKt.showToast("The call reached a maximum duration limit,will be exit!!", false);
        fragment.leaveChannel(true);
        return Unit.INSTANCE;
    }
}
