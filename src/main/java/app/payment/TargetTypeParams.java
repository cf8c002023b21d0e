package app.payment;

import app.analytics.DataType;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Fills an event map with a target uid and a data type.
 */
public final class TargetTypeParams extends k implements l {
    public final DataType $type;
    public final long $uid;

    public TargetTypeParams(long j, DataType dataType) {
        super(1);
        this.$uid = j;
        this.$type = dataType;
    }

    @Override // l0.t.b.l
    public Object n(Object obj) {
        invoke((Map) obj);
        return n.a;
    }

    public final void invoke(Map<String, Object> map) {
        // $type must be non-null, because name() is called on it.
        j.f(map, "$receiver");
        map.put("target_uid", Long.valueOf(this.$uid));
        map.put("type", this.$type.name());
    }
}
