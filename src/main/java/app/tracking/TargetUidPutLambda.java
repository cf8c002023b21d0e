/*
 * Writes the captured id under "target_uid" into the given map, overwriting an earlier entry for
 * that key; same effect as TargetUidLambda.
 */
package app.tracking;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TargetUidPutLambda extends Lambda<Unit> implements Function1<Map<String, Object>, Unit> {
    public TargetUidPutLambda(long targetUid) {
        super(1);
        this.targetUid = targetUid;
    }

    @Override
    public Unit invoke(Map<String, Object> map) {
        // A null map throws before anything is written.
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("target_uid", Long.valueOf(targetUid));
        return Unit.INSTANCE;
    }

    public final long targetUid;
}
