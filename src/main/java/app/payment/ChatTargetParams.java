package app.payment;

import app.analytics.DataType;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Fills an event map with target uid, optional chat id and data type.
 */
public final class ChatTargetParams extends k implements l {
    public final Long $chatId;
    public final DataType $type;
    public final long $targetUid;

    public ChatTargetParams(long j, Long l, DataType dataType) {
        super(1);
        this.$targetUid = j;
        this.$chatId = l;
        this.$type = dataType;
    }

    @Override // l0.t.b.l
    public Object n(Object obj) {
        invoke((Map) obj);
        return n.a;
    }

    public final void invoke(Map<String, Object> map) {
        // A null chatId becomes an empty string; e.g. 42 becomes "42". $type must be non-null.
        j.f(map, "$receiver");
        map.put("target_uid", Long.valueOf(this.$targetUid));
        String str = "";
        Long l = this.$chatId;
        map.put("chat_id", l != null ? String.valueOf(l.longValue()) : str);
        map.put("type", this.$type.name());
    }
}
