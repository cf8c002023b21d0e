/*
 * Function object that puts the target user id and the chat id it was built with into the receiver
 * map under "target_uid" and "chat_id", and returns Unit.
 */
package app.call.ui;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class TargetChatParams extends Lambda implements Function1 {
    public final long chatId;
    public final long targetUid;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object receiver) {
        Map<String, Object> map = (Map) receiver;
        // A null map throws here, before either id is written.
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("target_uid", Long.valueOf(this.targetUid));
        map.put("chat_id", Long.valueOf(this.chatId));
        return Unit.INSTANCE;
    }

    public TargetChatParams(long targetUid, long chatId) {
        super(1);
        this.targetUid = targetUid;
        this.chatId = chatId;
    }
}
