package app.discover.nearby;

import app.model.UserInfo;

import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Returns the user's id, boxed because the return type is Object.
 */
public final class UidSelector extends k implements l {

    public static final UidSelector INSTANCE = new UidSelector();

    public UidSelector() {
        super(1);
    }

    @Override
    public Object n(Object obj) {
        UserInfo userInfo = (UserInfo) obj;
        j.f(userInfo, "$receiver");
        return userInfo.userId;
    }
}
