package app.user.detail;

import java.util.Map;

/**
 * Writes targetUid under "target_uid" into the receiver map, replacing any value already there.
 */
public final class PutTargetUidParams
extends l0.t.c.k
implements l0.t.b.l {
    public PutTargetUidParams(final long targetUid) {
        super(1);
        this.targetUid = targetUid;
    }

    @Override
    public final Object n(final Object o) {
        final Map<String, Object> map = (Map<String, Object>) o;
        l0.t.c.j.f((Object) map, "$receiver");
        map.put("target_uid", this.targetUid);
        return l0.n.a;
    }

    public final long targetUid;
}
