/*
 * Writes a product type name, a page type name and a reason into an analytics map under type,
 * page_type and reason. The untyped invoke casts to Map and delegates.
 */
package app.payment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.ProductType;
import app.analytics.TargetType;

import java.util.Map;


public final class PagePaymentParams extends Lambda<Unit> implements Function1<Object, Unit> {
    public final String $reason;
    public final ProductType $type;
    public final TargetType $type_page;

    /**
     * Arguments are productType, targetType, reason; both enums must be non-null when invoked,
     * since name() is called on them.
     */
    public PagePaymentParams(ProductType productType, TargetType targetType, String str) {
        super(1);
        this.$type = productType;
        this.$type_page = targetType;
        this.$reason = str;
    }

    @Override
    public Unit invoke(Object obj) {
        invoke((Map) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("type", this.$type.name());
        map.put("page_type", this.$type_page.name());
        map.put("reason", this.$reason);
    }
}
