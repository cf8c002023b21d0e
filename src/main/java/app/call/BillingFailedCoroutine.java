/*
 * Handles a billing failure during a connected call as a Kotlin suspend lambda: it logs and toasts
 * the failure's message, reports the arrears call status through the owning CallDialog, then
 * leaves the channel. create builds a fresh instance with the same owner and failure, bound to a
 * new completion. invokeSuspend checks the resumed result before running these steps, while invoke
 * runs them directly.
 */
package app.call;

import android.content.Context;
import android.util.Log;

import app.account.AccountEntity;

import app.common.ui.ToastsKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import pb.Conversation;

@DebugMetadata(c = "pub.fury.im.agora.CallDialog$onCallConnected$2$1", f = "CallDialog.kt", l = {}, m = "invokeSuspend")
public final class BillingFailedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Context p$;
    public final CallDialog owner;
    public final AccountEntity failure;

    @Override
    public final Object invoke(Object o, Object o1) {
        ResultKt.throwOnFailure(Unit.INSTANCE);
        CallDialog callDialog = this.owner;
        Log.e("AGORA/CALL", "on billing failed: " + this.failure.getMessage());
        ToastsKt.showToast(this.failure.getMessage(), false);
        // The status is reported before the leave step below, which closes the dialog.
        callDialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Arrears);
        // leaveChannel(true) also closes the dialog.
        callDialog.leaveChannel(true);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // throwOnFailure rethrows if the resumed value is a failed Result, so in that case nothing
        // is logged, shown or reported.
        ResultKt.throwOnFailure(o);
        CallDialog callDialog = this.owner;
        Log.e("AGORA/CALL", "on billing failed: " + this.failure.getMessage());
        ToastsKt.showToast(this.failure.getMessage(), false);
        callDialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Arrears);
        callDialog.leaveChannel(true);
        return Unit.INSTANCE;
    }

    public BillingFailedCoroutine(CallDialog owner, AccountEntity failure, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.failure = failure;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> completion) {
        BillingFailedCoroutine coroutine = new BillingFailedCoroutine(this.owner, this.failure, completion);
        // The receiver must be a Context; any other type makes this cast throw ClassCastException.
        coroutine.p$ = (Context) o;
        return (Continuation<Unit>) (Continuation) coroutine;
    }
}
