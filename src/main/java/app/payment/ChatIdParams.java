/*
 * Captures a chat id, target uid and type code, and writes them into an analytics map as chat_id,
 * target_uid and type. The values are stored as boxed Long, Long and Integer. The untyped invoke
 * casts to Map and delegates.
 */
package app.payment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;


public final class ChatIdParams extends Lambda<Unit> implements Function1<Object, Unit> {
    public final long $chatId;
    public final int $type;
    public final long $uid;

    /**
     * Arguments are chatId, uid, type; the uid is stored under the key target_uid.
     */
    public ChatIdParams(long j, long j2, int i) {
        super(1);
        this.$chatId = j;
        this.$uid = j2;
        this.$type = i;
    }

    @Override
    public Unit invoke(Object obj) {
        invoke((Map) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("chat_id", Long.valueOf(this.$chatId));
        map.put("target_uid", Long.valueOf(this.$uid));
        map.put("type", Integer.valueOf(this.$type));
    }
}
