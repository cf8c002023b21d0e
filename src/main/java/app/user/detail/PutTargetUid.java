/*
 * Function applied to a parameter map receiver that puts the captured target user id under
 * "target_uid", replacing any earlier value for that key.
 */
package app.user.detail;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PutTargetUid
extends Lambda<Unit>
implements Function1<Object, Unit> {
    public PutTargetUid(final long targetUid) {
        super(1);
        this.targetUid = targetUid;
    }

    @Override
    public final Unit invoke(final Object o) {
        final Map<String, Object> map = (Map<String, Object>) o;
        Intrinsics.checkNotNullParameter((Object) map, "$receiver");
        // The long is boxed to Long; a null map fails the check above before any put.
        map.put("target_uid", this.targetUid);
        return Unit.INSTANCE;
    }

    public final long targetUid;
}
