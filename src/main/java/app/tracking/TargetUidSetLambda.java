package app.tracking;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Writes the same "target_uid" key as TargetUidLambda and TargetUidPutLambda.
 */
public final class TargetUidSetLambda extends k implements l {
    public TargetUidSetLambda(long targetUid) {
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
