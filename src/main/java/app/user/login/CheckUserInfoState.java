/*
 * Keeps a call's progress in fields. When v runs it records the incoming result, sets the sign bit
 * of label and calls i.a0 again, passing this object as the last argument.
 */
package app.user.login;

import h0.j.a.e.i0.i;

import l0.q.d;
import l0.q.k.a.c;
import l0.q.k.a.e;

/* compiled from: Utils.kt */
@e(c = "pub.fury.im.features.user.login.UtilsKt", f = "Utils.kt", l = {20, 22, 24, 28}, m = "checkUserInfoState")
public final class CheckUserInfoState extends c {
    public Object callback;
    public Object extra;
    public int label;
    public Object result;
    public Object session;
    public Object token;
    public Object userInfo;

    public CheckUserInfoState(d dVar) {
        super(dVar);
    }

    @Override
    public final Object v(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the top bit, e.g. label 2 becomes -2147483646, and
        // leaves the low bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return i.a0(null, null, null, null, this);
    }
}
