/*
 * Map callback that puts the captured string under "uids" as given, without parsing or splitting
 * it.
 */
package app.tracking;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UidsLambda extends Lambda<Unit> implements Function1<Map<String, Object>, Unit> {

    public UidsLambda(String str) {
        super(1);
        this.uids = str;
    }

    @Override
    public Unit invoke(Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(map, "$receiver");
        // A null string is stored as a null value when the map accepts nulls.
        map.put("uids", uids);
        return Unit.INSTANCE;
    }

    public final String uids;
}
