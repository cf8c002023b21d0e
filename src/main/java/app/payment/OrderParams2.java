package app.payment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.DataType;

import java.util.Map;


/**
 * Fills an order event map; price and count go in as Integers.
 */
public final class OrderParams2 extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int $amount;
    public final int $count;
    public final String $sn;
    public final DataType $type;
    public final long $uid;

    public OrderParams2(long j, DataType dataType, String str, int i, int i2) {
        super(1);
        this.$uid = j;
        this.$type = dataType;
        this.$sn = str;
        this.$amount = i;
        this.$count = i2;
    }

    @Override
    public Unit invoke(Object obj) {
        invoke((Map) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, Object> map) {
        // $type must be non-null; sn is stored as given, null included.
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("target_uid", Long.valueOf(this.$uid));
        map.put("type", this.$type.name());
        map.put("sn", this.$sn);
        map.put("price", Integer.valueOf(this.$amount));
        map.put("count", Integer.valueOf(this.$count));
    }
}
