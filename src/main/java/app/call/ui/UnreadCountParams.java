/*
 * Function object that puts the unread count it was built with into the receiver map under
 * "unread" as a boxed Integer and returns Unit.
 */
package app.call.ui;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UnreadCountParams extends Lambda implements Function1 {
    public final int unread;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object receiver) {
        Map<String, Object> map = (Map) receiver;
        // Rejects a null map before the count is written.
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("unread", Integer.valueOf(this.unread));
        return Unit.INSTANCE;
    }

    public UnreadCountParams(int unread) {
        super(1);
        this.unread = unread;
    }
}
