/*
 * Keeps a call's progress in fields, including the loginResult and profile slots. When v runs it
 * records the incoming result, sets the sign bit of label and calls i.w2 again with this object as
 * the last argument.
 */
package app.user.login;

import h0.j.a.e.i0.i;

import l0.q.d;
import l0.q.k.a.c;
import l0.q.k.a.e;

/* compiled from: Utils.kt */
@e(c = "pub.fury.im.features.user.login.UtilsKt", f = "Utils.kt", l = {40, 44, 46, 50, 52, 56}, m = "refreshUserInfoAndLoginSuccess")
public final class RefreshUserInfoAndLoginSuccess extends c {
    public Object callback;
    public Object extra;
    public Object loginResult;
    public int label;
    public Object profile;
    public Object result;
    public Object session;
    public Object token;
    public Object userInfo;

    public RefreshUserInfoAndLoginSuccess(d dVar) {
        super(dVar);
    }

    @Override
    public final Object v(Object obj) {
        this.result = obj;
        // Setting the top bit keeps the low bits, e.g. label 5 becomes -2147483643.
        this.label |= Integer.MIN_VALUE;
        return i.w2(null, null, null, null, this);
    }
}
