/*
 * Writes a target uid and a source string under target_uid and source, the same keys as
 * TargetUidSourceParams. The untyped invoke casts to Map and delegates.
 */
package app.payment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;


public final class TargetUidSourceParams2 extends Lambda<Unit> implements Function1<Object, Unit> {
    public final String $source;
    public final long $targetUid;

    public TargetUidSourceParams2(long j, String str) {
        super(1);
        this.$targetUid = j;
        this.$source = str;
    }

    @Override
    public Unit invoke(Object obj) {
        invoke((Map) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("target_uid", Long.valueOf(this.$targetUid));
        // The source is stored unchecked, so a null source is put as null.
        map.put("source", this.$source);
    }
}
