package app.payment;

import app.analytics.DataType;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Fills an order event map; price and count go in as Integers.
 */
public final class OrderParams extends k implements l {
    public final int $amount;
    public final int $count;
    public final String $sn;
    public final DataType $type;
    public final long $uid;

    public OrderParams(long j, DataType dataType, String str, int i, int i2) {
        super(1);
        this.$uid = j;
        this.$type = dataType;
        this.$sn = str;
        this.$amount = i;
        this.$count = i2;
    }

    @Override // l0.t.b.l
    public Object n(Object obj) {
        invoke((Map) obj);
        return n.a;
    }

    public final void invoke(Map<String, Object> map) {
        // $type must be non-null; sn is stored as given, null included.
        j.f(map, "$receiver");
        map.put("target_uid", Long.valueOf(this.$uid));
        map.put("type", this.$type.name());
        map.put("sn", this.$sn);
        map.put("price", Integer.valueOf(this.$amount));
        map.put("count", Integer.valueOf(this.$count));
    }
}
