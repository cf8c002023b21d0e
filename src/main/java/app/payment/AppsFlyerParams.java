package app.payment;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Builds purchase revenue parameters with the currency fixed to INR.
 */
public final class AppsFlyerParams extends k implements l {
    public final String $amount;
    public final String $orderId;
    public final String $payTypeSn;
    public final String $sn;

    public AppsFlyerParams(String str, String str2, String str3, String str4) {
        super(1);
        this.$amount = str;
        this.$sn = str2;
        this.$orderId = str3;
        this.$payTypeSn = str4;
    }

    @Override // l0.t.b.l
    public Object n(Object obj) {
        invoke((Map) obj);
        return n.a;
    }

    public final void invoke(Map<String, Object> map) {
        // value is a Double only when the a_4 check passes and parsing succeeds, e.g. "149.99"
        // gives 149.99. Otherwise it is Integer 0, e.g. for "abc"; it never throws.
        j.f(map, "$receiver");
        String str = this.$amount;
        map.put("af_revenue", str);
        map.put("price", str);
        j.e(str, "$this$toDoubleOrNull");
        Number d = null;
        try {
            if (l0.z.d.a_4.a(str)) {
                d = Double.parseDouble(str);
            }
        } catch (NumberFormatException unused) {
        }
        if (d == null) {
            d = 0;
        }
        map.put("value", d);
        map.put("currency", "INR");
        map.put("af_content_id", this.$sn);
        map.put("af_currency", "INR");
        map.put("af_order_id", this.$orderId);
        map.put("type", this.$payTypeSn);
    }
}
