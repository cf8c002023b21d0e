/*
 * Function object that writes the message id, type and label, the chat id and the target user id
 * into the receiver map under "msg_id", "type", "label", "chat_id" and "target_uid". It returns
 * Unit.
 */
package app.call.ui;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MessageLabelParamsAlt extends Lambda<Unit> implements Function1<Object, Unit> {
    public final long chatId;
    public final String label;
    public final long msgId;
    public final int type;
    public final long targetUid;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Object receiver) {
        Map<String, Object> map = (Map) receiver;
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("msg_id", Long.valueOf(this.msgId));
        map.put("type", Integer.valueOf(this.type));
        // The label keeps its String form, whereas msg_id, type, chat_id and target_uid are boxed
        // numbers.
        map.put("label", this.label);
        map.put("chat_id", Long.valueOf(this.chatId));
        map.put("target_uid", Long.valueOf(this.targetUid));
        return Unit.INSTANCE;
    }

    public MessageLabelParamsAlt(long msgId, int type, String label, long chatId, long targetUid) {
        super(1);
        this.msgId = msgId;
        this.type = type;
        this.label = label;
        this.chatId = chatId;
        this.targetUid = targetUid;
    }
}
