/*
 * Shared stateless function that returns a user's userId boxed as a Long.
 */
package app.discover.nearby;

import app.model.UserInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UidSelector extends Lambda<Long> implements Function1<UserInfo, Long> {

    public static final UidSelector INSTANCE = new UidSelector();

    public UidSelector() {
        super(1);
    }

    @Override
    public Long invoke(UserInfo userInfo) {
        // A null user throws here before the id is read.
        Intrinsics.checkNotNullParameter(userInfo, "$receiver");
        return userInfo.userId;
    }
}
