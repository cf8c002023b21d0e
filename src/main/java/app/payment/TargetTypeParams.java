/*
 * Writes a target uid and a DataType name into an analytics map under target_uid and type. The
 * untyped invoke casts to Map and delegates.
 */
package app.payment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.DataType;

import java.util.Map;


public final class TargetTypeParams extends Lambda<Unit> implements Function1<Object, Unit> {
    public final DataType $type;
    public final long $uid;

    public TargetTypeParams(long j, DataType dataType) {
        super(1);
        this.$uid = j;
        this.$type = dataType;
    }

    @Override
    public Unit invoke(Object obj) {
        invoke((Map) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("target_uid", Long.valueOf(this.$uid));
        // $type must be non-null when invoked, or name() throws.
        map.put("type", this.$type.name());
    }
}
