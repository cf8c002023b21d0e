/*
 * Holds the resume result and the state label for one suspended traceInitStep call.
 */
package app.home;

// Continuation state of the suspending traceInitStep function.
@l0.q.k.a.e(c = "pub.fury.im.features.home.UtilsKt", f = "Utils.kt", l = {345}, m = "traceInitStep")
public final class TraceInitStepContinuation extends l0.q.k.a.c {
    public Object result;
    public int state;

    public TraceInitStepContinuation(l0.q.d completion) {
        super(completion);
    }

    @Override
    public final Object v(Object result) {
        this.result = result;
        // Setting the sign bit marks the state as resumed, so the state machine can tell a
        // resumption from a first call.
        this.state |= Integer.MIN_VALUE;
        return h0.j.a.e.i0.i.s3(null, this);
    }
}
