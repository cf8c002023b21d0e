package app.payment;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Fills an event map with the target uid and the source string.
 */
public final class TargetUidSourceParams2 extends k implements l {
    public final String $source;
    public final long $targetUid;

    public TargetUidSourceParams2(long j, String str) {
        super(1);
        this.$targetUid = j;
        this.$source = str;
    }

    @Override // l0.t.b.l
    public Object n(Object obj) {
        invoke((Map) obj);
        return n.a;
    }

    public final void invoke(Map<String, Object> map) {
        // target_uid goes in as a Long, the source string as given.
        j.f(map, "$receiver");
        map.put("target_uid", Long.valueOf(this.$targetUid));
        map.put("source", this.$source);
    }
}
