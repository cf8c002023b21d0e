/*
 * Map callback that stores the captured user id under "target_uid", replacing any value already
 * there.
 */
package app.tracking;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TargetUidLambda extends Lambda<Unit> implements Function1<Map<String, Object>, Unit> {
    public TargetUidLambda(long targetUid) {
        super(1);
        this.targetUid = targetUid;
    }

    @Override
    public Unit invoke(Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(map, "$receiver");
        // Boxed as Long, so readers of the map get a Long even for small ids.
        map.put("target_uid", Long.valueOf(targetUid));
        return Unit.INSTANCE;
    }

    public final long targetUid;
}
