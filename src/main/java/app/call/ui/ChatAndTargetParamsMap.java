/*
 * Function object that adds the chat id and the target user id it was built with to the receiver
 * map under "chat_id" and "target_uid", then returns Unit.
 */
package app.call.ui;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChatAndTargetParamsMap extends Lambda<Unit> implements Function1<Map<String, Object>, Unit> {
    public final long chatId;
    public final long targetUid;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Map<String, Object> receiver) {
        Map<String, Object> map = (Map) receiver;
        // A null map is rejected here, before either put runs, so the map is never left half
        // filled.
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("chat_id", Long.valueOf(this.chatId));
        map.put("target_uid", Long.valueOf(this.targetUid));
        return Unit.INSTANCE;
    }

    public ChatAndTargetParamsMap(long chatId, long targetUid) {
        super(1);
        this.chatId = chatId;
        this.targetUid = targetUid;
    }
}
