package app.discover.nearby;

import app.model.UserInfo;

import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Has the same behaviour as UidSelector.
 */
public final class UserIdSelector extends k implements l {

    public static final UserIdSelector INSTANCE = new UserIdSelector();
    public UserIdSelector() {
        super(1);
    }

    @Override
    public Object n(Object obj) {
        UserInfo userInfo = (UserInfo) obj;
        j.f(userInfo, "$receiver");
        return userInfo.userId;
    }
}
