package app.tracking;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Adds the target user id to the given map under "target_uid".
 */
public final class TargetUidLambda extends k implements l {
    public TargetUidLambda(long targetUid) {
        super(1);
        this.targetUid = targetUid;
    }

    @Override
    public Object n(Object o) {
        Map<String, Object> map = (Map<String, Object>) o;
        j.f(map, "$receiver");
        map.put("target_uid", Long.valueOf(targetUid));
        return n.a;
    }

    public final long targetUid;
}
