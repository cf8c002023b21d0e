package app.user.detail;

import java.util.Map;

/**
 * Writes "target_uid" and "is_like" into the receiver map; isLike goes in as a boxed Boolean,
 * replacing any earlier value.
 */
public final class PutTargetUidAndLike
extends l0.t.c.k
implements l0.t.b.l {
    public PutTargetUidAndLike(final long targetUid, final boolean isLike) {
        super(1);
        this.targetUid = targetUid;
        this.isLike = isLike;
    }

    @Override
    public final Object n(final Object o) {
        final Map<String, Object> map = (Map<String, Object>) o;
        l0.t.c.j.f((Object) map, "$receiver");
        map.put("target_uid", this.targetUid);
        map.put("is_like", this.isLike);
        return l0.n.a;
    }

    public final long targetUid;
    public final boolean isLike;
}
