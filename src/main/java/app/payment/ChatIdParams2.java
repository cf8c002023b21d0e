package app.payment;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Fills an event map with chat id, target uid and an int type.
 */
public final class ChatIdParams2 extends k implements l {
    public final long $chatId;
    public final int $type;
    public final long $uid;

    public ChatIdParams2(long j, long j2, int i) {
        super(1);
        this.$chatId = j;
        this.$uid = j2;
        this.$type = i;
    }

    @Override // l0.t.b.l
    public Object n(Object obj) {
        invoke((Map) obj);
        return n.a;
    }

    public final void invoke(Map<String, Object> map) {
        // All three values are boxed: two as Long, the type as Integer.
        j.f(map, "$receiver");
        map.put("chat_id", Long.valueOf(this.$chatId));
        map.put("target_uid", Long.valueOf(this.$uid));
        map.put("type", Integer.valueOf(this.$type));
    }
}
