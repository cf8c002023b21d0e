/*
 * Calls onEnterRoom on the object reached through the owning EnterRoomCallback's this$0 field. k
 * and v each first pass a value to e3, then make that call and return l0.n.a; t makes a fresh copy
 * for a new completion.
 */
package app.call;

import android.content.Context;

public final class CallSetupCoroutine extends l0.q.k.a.h_2 implements l0.t.b.p {
    public Context p$;
    public final EnterRoomCallback owner;

    @Override
    public final Object k(Object o, Object o1) {
        h0.j.a.e.i0.i.e3(l0.n.a);
        this.owner.this$0.onEnterRoom();
        return l0.n.a;
    }

    @Override
    public final Object v(Object o) {
        h0.j.a.e.i0.i.e3(o);
        this.owner.this$0.onEnterRoom();
        return l0.n.a;
    }

    public CallSetupCoroutine(EnterRoomCallback owner, l0.q.d completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final l0.q.d<l0.n> t(Object o, l0.q.d<?> completion) {
        CallSetupCoroutine coroutine = new CallSetupCoroutine(this.owner, completion);
        // Throws ClassCastException if the receiver is not a Context.
        coroutine.p$ = (Context) o;
        return (l0.q.d<l0.n>) (l0.q.d) coroutine;
    }
}
