/*
 * Fills an analytics map for a purchase with a reason: price under af_price and price, a parsed
 * value, INR currency, sn, order id, pay type and reason. The untyped invoke casts to Map and
 * delegates.
 */
package app.payment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;


public final class PurchaseTrackingParams extends Lambda<Unit> implements Function1<Object, Unit> {
    public final String $amount;
    public final String $reason;
    public final String $orderId;
    public final String $payTypeSn;
    public final String $sn;

    /**
     * Arguments are amount, sn, orderId, payTypeSn, reason.
     */
    public PurchaseTrackingParams(String str, String str2, String str3, String str4, String str5) {
        super(1);
        this.$amount = str;
        this.$sn = str2;
        this.$orderId = str3;
        this.$payTypeSn = str4;
        this.$reason = str5;
    }

    @Override
    public Unit invoke(Object obj) {
        invoke((Map) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(map, "$receiver");
        String str = this.$amount;
        map.put("af_price", str);
        map.put("price", str);
        // Double.parseDouble has no fallback: "149.99" gives 149.99, while "abc" throws
        // NumberFormatException and a null amount throws NullPointerException before the remaining
        // keys are written.
        map.put("value", Double.parseDouble(str));
        map.put("currency", "INR");
        map.put("af_content_id", this.$sn);
        map.put("af_currency", "INR");
        map.put("af_order_id", this.$orderId);
        map.put("type", this.$payTypeSn);
        map.put("reason", this.$reason);
    }
}
