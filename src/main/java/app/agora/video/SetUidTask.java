/*
 * A suspend block with a Context receiver, written in Java against the Kotlin coroutine runtime,
 * that carries the engine's error code. invoke asks create for a fresh copy bound to the given
 * context and completion, then runs it at once. The body never suspends, so that call logs and
 * toasts the code and ends the call with leaveChannel(true).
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
 * Posted through runOnUi when the engine reports an error (its code in uid): the error is shown
 * and the call ends, as CallErrorTask does for the voice dialog.
 */
public final class SetUidTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public Context receiverContext;
    public final VideoCallFragment fragment;
    public final int uid;

    public SetUidTask(VideoCallFragment fragment, int uid, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        SetUidTask task = (SetUidTask) (Continuation) this.create(value, (Continuation) completion);
        return task.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The copy must carry uid so the code reaches the body; for example, 17 logs "rtc engine
        // error 17" and toasts "Error : 17".
        SetUidTask task = new SetUidTask(this.fragment, this.uid, completion);
        task.receiverContext = (Context) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when resumed with a failure; invoke always passes Unit.
        ResultKt.throwOnFailure(result);
        Log.e(fragment.logTag, "rtc engine error " + uid);
        ToastsKt.showToast("Error : " + uid, false);
        fragment.leaveChannel(true);
        return Unit.INSTANCE;
    }
}
