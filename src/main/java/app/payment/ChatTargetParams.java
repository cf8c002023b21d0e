/*
 * Writes a target uid, an optional chat id and a DataType name into an analytics map when invoked.
 * The untyped invoke casts to Map and delegates.
 */
package app.payment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.DataType;

import java.util.Map;


public final class ChatTargetParams extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Long $chatId;
    public final DataType $type;
    public final long $targetUid;

    public ChatTargetParams(long j, Long l, DataType dataType) {
        super(1);
        this.$targetUid = j;
        this.$chatId = l;
        this.$type = dataType;
    }

    @Override
    public Unit invoke(Object obj) {
        invoke((Map) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("target_uid", Long.valueOf(this.$targetUid));
        String str = "";
        Long l = this.$chatId;
        // A null chatId becomes an empty string; otherwise the decimal form is stored, e.g. 42L
        // gives "42". The value is a String here, unlike the Long in ChatIdParams.
        map.put("chat_id", l != null ? String.valueOf(l.longValue()) : str);
        // $type must be non-null here, or name() throws NullPointerException.
        map.put("type", this.$type.name());
    }
}
