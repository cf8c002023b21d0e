/*
 * Function applied to a parameter map that writes the captured target user id under "target_uid"
 * and the like flag under "is_like", replacing values already held for those keys.
 */
package app.user.detail;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PutTargetUidAndLike
extends Lambda<Unit>
implements Function1<Object, Unit> {
    public PutTargetUidAndLike(final long targetUid, final boolean isLike) {
        super(1);
        this.targetUid = targetUid;
        this.isLike = isLike;
    }

    @Override
    public final Unit invoke(final Object o) {
        final Map<String, Object> map = (Map<String, Object>) o;
        Intrinsics.checkNotNullParameter((Object) map, "$receiver");
        map.put("target_uid", this.targetUid);
        // The flag is boxed to Boolean, so a true or false value is stored, never a number.
        map.put("is_like", this.isLike);
        return Unit.INSTANCE;
    }

    public final long targetUid;
    public final boolean isLike;
}
