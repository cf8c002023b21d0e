/*
 * Fills an analytics parameter map for one purchase from the captured amount, sn, order id and pay
 * type. PurchaseTracker creates it and passes it to Analytics.track together with the event name.
 * The untyped invoke casts its argument to Map, delegates to the typed one and returns Unit.
 */
package app.payment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.text.StringsKt;


public final class AppsFlyerParams extends Lambda<Unit> implements Function1<Object, Unit> {
    public final String $amount;
    public final String $orderId;
    public final String $payTypeSn;
    public final String $sn;

    /**
     * Arguments are amount, sn, orderId, payTypeSn, which is not the field declaration order;
     * PurchaseTracker passes them in this order.
     */
    public AppsFlyerParams(String str, String str2, String str3, String str4) {
        super(1);
        this.$amount = str;
        this.$sn = str2;
        this.$orderId = str3;
        this.$payTypeSn = str4;
    }

    @Override
    public Unit invoke(Object obj) {
        // The unchecked cast throws ClassCastException if anything other than a Map is passed.
        invoke((Map) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, Object> map) {
        // value is a Double only when the amount parses, e.g. "149.99"
        // gives 149.99. Otherwise it is Integer 0, e.g. for "abc"; it never throws.
        Intrinsics.checkNotNullParameter(map, "$receiver");
        String str = this.$amount;
        // The raw amount string is stored unchanged under both the revenue and price keys; only
        // value is parsed.
        map.put("af_revenue", str);
        map.put("price", str);
        Number d = StringsKt.toDoubleOrNull(str);
        if (d == null) {
            d = 0;
        }
        map.put("value", d);
        // Currency is fixed to INR under two keys, the same code PurchaseTracker sets on its
        // Tracker event.
        map.put("currency", "INR");
        map.put("af_content_id", this.$sn);
        map.put("af_currency", "INR");
        map.put("af_order_id", this.$orderId);
        map.put("type", this.$payTypeSn);
    }
}
