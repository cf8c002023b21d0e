package app.payment;

import app.analytics.ProductType;
import app.analytics.TargetType;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Fills an event map from a product type, a page type and a reason.
 */
public final class PagePaymentParams extends k implements l {
    public final String $reason;
    public final ProductType $type;
    public final TargetType $type_page;

    public PagePaymentParams(ProductType productType, TargetType targetType, String str) {
        super(1);
        this.$type = productType;
        this.$type_page = targetType;
        this.$reason = str;
    }

    @Override // l0.t.b.l
    public Object n(Object obj) {
        invoke((Map) obj);
        return n.a;
    }

    public final void invoke(Map<String, Object> map) {
        // Both enums must be non-null, because name() is called on them; the reason string goes in
        // as given.
        j.f(map, "$receiver");
        map.put("type", this.$type.name());
        map.put("page_type", this.$type_page.name());
        map.put("reason", this.$reason);
    }
}
