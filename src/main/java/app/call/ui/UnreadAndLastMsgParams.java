/*
 * Function object that records unread count, target user id and chat id as numbers, plus the last
 * message's id, type and label as strings, in the receiver map. It returns Unit.
 */
package app.call.ui;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UnreadAndLastMsgParams extends Lambda implements Function1 {
    public final long chatId;
    public final Long lastMsgId;
    public final String lastMsgLabel;
    public final Integer lastMsgType;
    public final int unread;
    public final long targetUid;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object receiver) {
        Map<String, Object> map = (Map) receiver;
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("unread", Integer.valueOf(this.unread));
        map.put("target_uid", Long.valueOf(this.targetUid));
        map.put("chat_id", Long.valueOf(this.chatId));
        // The three last-message values go through String.valueOf, so a missing value becomes the
        // text "null". For example, a lastMsgId of 42 is stored as "42", and a null lastMsgId is
        // stored as "null".
        map.put("last_msg_id", String.valueOf(this.lastMsgId));
        map.put("last_msg_type", String.valueOf(this.lastMsgType));
        map.put("last_msg_label", String.valueOf(this.lastMsgLabel));
        return Unit.INSTANCE;
    }

    public UnreadAndLastMsgParams(int unread, long targetUid, long chatId, Long lastMsgId, Integer lastMsgType, String lastMsgLabel) {
        super(1);
        this.unread = unread;
        this.targetUid = targetUid;
        this.chatId = chatId;
        this.lastMsgId = lastMsgId;
        this.lastMsgType = lastMsgType;
        this.lastMsgLabel = lastMsgLabel;
    }
}
