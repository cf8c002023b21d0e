/*
 * Function object that records a message id, chat id and target user id in the receiver map under
 * "msg_id", "chat_id" and "target_uid", all as boxed Longs, and returns Unit.
 */
package app.call.ui;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MessageChatTargetParams extends Lambda implements Function1 {
    public final long chatId;
    public final long msgId;
    public final long targetUid;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object receiver) {
        Map<String, Object> map = (Map) receiver;
        // Rejects a null map before any of the three puts runs.
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("msg_id", Long.valueOf(this.msgId));
        map.put("chat_id", Long.valueOf(this.chatId));
        map.put("target_uid", Long.valueOf(this.targetUid));
        return Unit.INSTANCE;
    }

    public MessageChatTargetParams(long msgId, long chatId, long targetUid) {
        super(1);
        this.msgId = msgId;
        this.chatId = chatId;
        this.targetUid = targetUid;
    }
}
