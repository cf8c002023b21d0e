/*
 * Logs at info level that remote audio is available. k and v each first pass a value to e3, then
 * log and return l0.n.a, without calling into owner; t makes a fresh copy with the same owner for
 * a new completion.
 */
package app.call;

import android.content.Context;
import android.util.Log;

public final class RemoteAudioCoroutine extends l0.q.k.a.h_2 implements l0.t.b.p {
    public Context p$;
    public final RemoteAudioCallback owner;

    @Override
    public final Object k(Object o, Object o1) {
        h0.j.a.e.i0.i.e3(l0.n.a);
        Log.i("AGORA/CALL", "on remote user audio available}");
        return l0.n.a;
    }

    @Override
    public final Object v(Object o) {
        h0.j.a.e.i0.i.e3(o);
        Log.i("AGORA/CALL", "on remote user audio available}");
        return l0.n.a;
    }

    public RemoteAudioCoroutine(RemoteAudioCallback owner, l0.q.d completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final l0.q.d<l0.n> t(Object o, l0.q.d<?> completion) {
        RemoteAudioCoroutine coroutine = new RemoteAudioCoroutine(this.owner, completion);
        // Throws ClassCastException if the receiver is not a Context.
        coroutine.p$ = (Context) o;
        return (l0.q.d<l0.n>) (l0.q.d) coroutine;
    }
}
