/*
 * Function object that records a target user id, a chat id and a permission type in the receiver
 * map under "target_uid", "chat_id" and "type".
 */
package app.call.ui;

import java.util.Map;

import app.analytics.PermissionType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TargetUidTypeParams extends Lambda implements Function1 {
    public final long chatId;
    public final PermissionType type;
    public final Long targetUid;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object receiver) {
        Map<String, Object> map = (Map) receiver;
        // Unlike chat_id, target_uid is stored as text; a null targetUid becomes the string
        // "null".
        map.put("target_uid", String.valueOf(this.targetUid));
        map.put("chat_id", Long.valueOf(this.chatId));
        // The type is stored as the enum constant's name.
        map.put("type", this.type.name());
        return Unit.INSTANCE;
    }

    public TargetUidTypeParams(Long targetUid, long chatId, PermissionType permissionType) {
        super(1);
        this.targetUid = targetUid;
        this.chatId = chatId;
        this.type = permissionType;
    }
}
