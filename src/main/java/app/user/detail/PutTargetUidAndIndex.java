package app.user.detail;

import java.util.Map;

/**
 * Writes targetUid and index under "target_uid" and "index", replacing existing values; index goes
 * in as a boxed Integer.
 */
public final class PutTargetUidAndIndex
extends l0.t.c.k
implements l0.t.b.l {
    public PutTargetUidAndIndex(final long targetUid, final int index) {
        super(1);
        this.targetUid = targetUid;
        this.index = index;
    }

    @Override
    public final Object n(final Object o) {
        final Map<String, Object> map = (Map<String, Object>) o;
        l0.t.c.j.f((Object) map, "$receiver");
        map.put("target_uid", this.targetUid);
        map.put("index", this.index);
        return l0.n.a;
    }

    public final long targetUid;
    public final int index;
}
