/*
 * Writes the details of a failed payment into an analytics map: page type, sn, product type,
 * price, reason and pay type. The untyped invoke casts to Map and delegates.
 */
package app.payment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.ProductType;
import app.analytics.TargetType;

import java.util.Map;


public final class PaymentFailureParams extends Lambda<Unit> implements Function1<Object, Unit> {
    public final String $price;
    public final String $reason;
    public final String $sn;
    public final String $type_pay;
    public final ProductType $type_product;
    public final TargetType $type_page;

    /**
     * Arguments are targetType, sn, productType, price, reason, payType; both enums must be
     * non-null when invoked.
     */
    public PaymentFailureParams(TargetType targetType, String str, ProductType productType, String str2, String str3, String str4) {
        super(1);
        this.$type_page = targetType;
        this.$sn = str;
        this.$type_product = productType;
        this.$price = str2;
        this.$reason = str3;
        this.$type_pay = str4;
    }

    @Override
    public Unit invoke(Object obj) {
        invoke((Map) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("page_type", this.$type_page.name());
        map.put("sn", this.$sn);
        // The type key holds the product type name, while pay_type holds the pay type string.
        map.put("type", this.$type_product.name());
        // Price is stored as the raw string and is not parsed.
        map.put("price", this.$price);
        map.put("reason", this.$reason);
        map.put("pay_type", this.$type_pay);
    }
}
