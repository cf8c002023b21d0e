/*
 * Function object that writes an exit reason, a chat id and a target user id into the receiver map
 * under "type", "chat_id" and "target_uid", then returns Unit.
 */
package app.call.ui;

import java.util.Map;

import app.analytics.ExitReason;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class TypedChatParams extends Lambda<Unit> implements Function1<Map<String, Object>, Unit> {
    public final long chatId;
    public final ExitReason type;
    public final long targetUid;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Map<String, Object> receiver) {
        Map<String, Object> map = (Map) receiver;
        Intrinsics.checkNotNullParameter(map, "$receiver");
        // The reason is stored by its enum constant name, while the two ids are stored as boxed
        // Longs.
        map.put("type", this.type.name());
        map.put("chat_id", Long.valueOf(this.chatId));
        map.put("target_uid", Long.valueOf(this.targetUid));
        return Unit.INSTANCE;
    }

    public TypedChatParams(ExitReason exitReason, long chatId, long targetUid) {
        super(1);
        this.type = exitReason;
        this.chatId = chatId;
        this.targetUid = targetUid;
    }
}
