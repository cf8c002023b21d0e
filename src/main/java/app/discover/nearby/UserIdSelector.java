/*
 * Shared stateless function giving the same result as UidSelector: the user's userId as a boxed
 * Long.
 */
package app.discover.nearby;

import app.model.UserInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserIdSelector extends Lambda<Long> implements Function1<UserInfo, Long> {

    public static final UserIdSelector INSTANCE = new UserIdSelector();
    public UserIdSelector() {
        super(1);
    }

    @Override
    public Long invoke(UserInfo userInfo) {
        // Throws on a null user instead of returning null.
        Intrinsics.checkNotNullParameter(userInfo, "$receiver");
        return userInfo.userId;
    }
}
