/*
 * Map callback that writes the stored page number under "page" and the load mode's enum constant
 * name under "type", replacing any earlier values for those keys.
 */
package app.tracking;

import app.analytics.LoadMode;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageEventLambda extends Lambda<Unit> implements Function1<Map<String, Object>, Unit> {

    public PageEventLambda(int page, LoadMode type) {
        super(1);
        this.page = page;
        this.type = type;
    }

    @Override
    public Unit invoke(Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("page", Integer.valueOf(page));
        // A null type throws NullPointerException here, after "page" has already been written.
        map.put("type", type.name());
        return Unit.INSTANCE;
    }

    public final int page;

    public final LoadMode type;
}
