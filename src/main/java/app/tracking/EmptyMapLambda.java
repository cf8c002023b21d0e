/*
 * Shared stateless map callback that only checks the map is not null and leaves its entries
 * unchanged.
 */
package app.tracking;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyMapLambda extends Lambda<Unit> implements Function1<Map<String, Object>, Unit> {

    public static final EmptyMapLambda INSTANCE = new EmptyMapLambda();
    public EmptyMapLambda() {
        super(1);
    }

    @Override
    public Unit invoke(Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(map, "$receiver");
        // Nothing is read from or written to the map.
        return Unit.INSTANCE;
    }
}
