/*
 * Function object that puts the chat id and the target user id, fixed at construction, into the
 * map it is given under "chat_id" and "target_uid", then returns Unit.
 */
package app.call.ui;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import l0.t.c.j;

public final class ChatAndTargetParams extends Lambda implements Function1 {
    public final long chatId;
    public final long targetUid;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object receiver) {
        Map<String, Object> map = (Map) receiver;
        j.f(map, "$receiver");
        // Both ids are stored as boxed Long values, not as text.
        map.put("chat_id", Long.valueOf(this.chatId));
        map.put("target_uid", Long.valueOf(this.targetUid));
        return Unit.INSTANCE;
    }

    public ChatAndTargetParams(long chatId, long targetUid) {
        super(1);
        this.chatId = chatId;
        this.targetUid = targetUid;
    }
}
