package app.call;

import android.content.Context;
import android.util.Log;

import core.account.AccountEntity;

import pb.Conversation;

@l0.q.k.a.e(c = "pub.fury.im.agora.CallDialog$onCallConnected$2$1", f = "CallDialog.kt", l = {}, m = "invokeSuspend")
public final class BillingFailedCoroutine extends l0.q.k.a.h_2 implements l0.t.b.p {
    public Context p$;
    public final BillingCallback owner;
    public final AccountEntity failure;

    // The arrears status is set before the call is ended. Keep this order in both copies of the
    // body, here and in v.
    @Override
    public final Object k(Object o, Object o1) {
        h0.j.a.e.i0.i.e3(l0.n.a);
        CallDialog callDialog = this.owner.this$0;
        Log.e("AGORA/CALL", "on billing failed: " + this.failure.message);
        h0.j.a.e.i0.i.q3(this.failure.message, false, 2);
        callDialog.updateCallStatus(Conversation.ChatCallStatus.CallStatus_Arrears);
        // In the $default call, mask 1 means the first parameter takes its declared default, so
        // the false passed here is ignored.
        CallDialog.endCall$default(callDialog, false, 1, null);
        return l0.n.a;
    }

    @Override
    public final Object v(Object o) {
        h0.j.a.e.i0.i.e3(o);
        CallDialog callDialog = this.owner.this$0;
        Log.e("AGORA/CALL", "on billing failed: " + this.failure.message);
        h0.j.a.e.i0.i.q3(this.failure.message, false, 2);
        callDialog.updateCallStatus(Conversation.ChatCallStatus.CallStatus_Arrears);
        CallDialog.endCall$default(callDialog, false, 1, null);
        return l0.n.a;
    }

    // failure is copied into every instance that t creates, so each run logs and shows the same
    // message.
    public BillingFailedCoroutine(BillingCallback owner, AccountEntity failure, l0.q.d completion) {
        super(2, completion);
        this.owner = owner;
        this.failure = failure;
    }

    @Override
    public final l0.q.d<l0.n> t(Object o, l0.q.d<?> completion) {
        BillingFailedCoroutine coroutine = new BillingFailedCoroutine(this.owner, this.failure, completion);
        coroutine.p$ = (Context) o;
        return (l0.q.d<l0.n>) (l0.q.d) coroutine;
    }
}
