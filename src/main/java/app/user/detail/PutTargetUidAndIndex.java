/*
 * Function applied to a parameter map that puts the captured target user id under "target_uid" and
 * the captured position under "index", overwriting any earlier value for either key.
 */
package app.user.detail;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PutTargetUidAndIndex
extends Lambda<Unit>
implements Function1<Object, Unit> {
    public PutTargetUidAndIndex(final long targetUid, final int index) {
        super(1);
        this.targetUid = targetUid;
        this.index = index;
    }

    @Override
    public final Unit invoke(final Object o) {
        final Map<String, Object> map = (Map<String, Object>) o;
        Intrinsics.checkNotNullParameter((Object) map, "$receiver");
        map.put("target_uid", this.targetUid);
        // index is stored boxed as Integer while target_uid is a Long, so readers must not treat
        // both as the same type.
        map.put("index", this.index);
        return Unit.INSTANCE;
    }

    public final long targetUid;
    public final int index;
}
