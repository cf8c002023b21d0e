/*
 * Coroutine body that checks a scoped activity with u.c. Any result other than 1 fails with
 * SignatureMismatchException, which carries the string returned under the
 * AppUtils.getAppSignatureSHA1() label. The check runs in v when the coroutine resumes. It also
 * runs directly in n, which takes the completion and repeats the same check without suspending.
 */
package app.home;

import app.common.base.ScopedActivity;
import app.common.error.SignatureMismatchException;

// Suspend lambda that fails with the app signature when the signature check does not pass.
@l0.q.k.a.e(c = "pub.fury.im.features.home.UtilsKt$verifySignature$1", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class VerifySignatureContinuation extends l0.q.k.a.h_2 implements l0.t.b.l {
    public final /* synthetic */ ScopedActivity appInfo;

    public VerifySignatureContinuation(ScopedActivity scopedActivity, l0.q.d completion) {
        super(1, completion);
        this.appInfo = scopedActivity;
    }

    @Override
    public final Object v(Object result) throws SignatureMismatchException {
        h0.j.a.e.i0.i.e3(result);
        // Only 1 passes. Any other result, for example 0, throws with that signature string as the
        // message.
        if (h.a.r.d.e.n.u.c(this.appInfo) != 1) {
            String w = f0.y.a.w();
            l0.t.c.j.b(w, "AppUtils.getAppSignatureSHA1()");
            throw new SignatureMismatchException(w);
        }
        return l0.n.a;
    }

    @Override
    public final Object n(Object obj) {
        try {
            l0.q.d completion = (l0.q.d) obj;
            l0.t.c.j.f(completion, "completion");
            ScopedActivity scopedActivity = this.appInfo;
            completion.getContext();
            h0.j.a.e.i0.i.e3(l0.n.a);
            if (h.a.r.d.e.n.u.c(scopedActivity) != 1) {
                String w = f0.y.a.w();
                l0.t.c.j.b(w, "AppUtils.getAppSignatureSHA1()");
                throw new SignatureMismatchException(w);
            }
            return l0.n.a;
        } catch (Throwable thrown) {
            // The rethrow helper lets a checked exception such as SignatureMismatchException leave
            // n, which declares no throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
