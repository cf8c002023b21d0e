/*
 * Runs when billing fails during a connected call: it logs the failure message from the
 * AccountEntity, passes the message to q3, reports Arrears status for the call and leaves the room
 * through exitRoom$default. The create method copies owner and failure into a fresh instance and
 * keeps the receiver argument as context. The invoke method goes through create before calling
 * invokeSuspend.
 */
package app.call.dialog;

import android.content.Context;
import android.util.Log;

import app.billing.AccountEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import pb.Conversation;

@DebugMetadata(c = "pub.fury.im.trtc.voice.CallDialog$onCallConnected$2$1", f = "CallDialog.kt", l = {}, m = "invokeSuspend")
public final class CallBillingFailure extends SuspendLambda implements Function2 {
    public Context context;
    public final CallDialogHolder owner;
    public final AccountEntity failure;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every invoke builds a new instance through create, so one run never reuses the state of
        // an earlier one.
        return ((CallBillingFailure) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h0.j.a.e.i0.i.e3(obj);
        CallDialog callDialog = this.owner.dialog;
        AccountEntity failure = this.failure;
        Log.e("CALL", "on billing failed: " + failure.message);
        h0.j.a.e.i0.i.q3(failure.message, false, 2);
        // The status report goes out before the room is left, with null passed as the context
        // argument.
        callDialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Arrears, null);
        CallDialog.exitRoom$default(callDialog, false, 1, null);
        return Unit.INSTANCE;
    }

    public CallBillingFailure(CallDialogHolder callDialogHolder, AccountEntity accountEntity, Continuation continuation) {
        super(2, continuation);
        this.owner = callDialogHolder;
        this.failure = accountEntity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CallBillingFailure callBillingFailure = new CallBillingFailure(this.owner, this.failure, continuation);
        // The first coroutine argument becomes the context; the cast throws ClassCastException if
        // it is not a Context.
        callBillingFailure.context = (Context) obj;
        return (Continuation<Unit>) (Continuation) callBillingFailure;
    }
}
