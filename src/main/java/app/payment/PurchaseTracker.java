/*
 * Reports one purchase twice, first as a Tracker event and then as an analytics event filled by
 * AppsFlyerParams. snTypeChecker decides from sn whether the purchase counts as Vip or Coin. That
 * choice sets the Tracker event type, content type, identity link and the analytics event name.
 * INSTANCE holds no state; each call reads user id, VIP flag and uuid from Analytics, and client
 * id and version from ClientInfoHolder.
 */
package app.payment;


import kotlin.jvm.internal.Intrinsics;

import app.analytics.Analytics;
import app.analytics.ProductType;
import app.common.client.ClientInfo;
import app.common.client.ClientInfoHolder;
import app.util.PaymentsKt;

import com.kochava.base.Tracker;

import java.util.Date;

import kotlin.text.StringsKt;


public final class PurchaseTracker {
    public static final PurchaseTracker INSTANCE = new PurchaseTracker();

    public final void trackPurchase(String orderId, String sn, String amount, String payTypeSn) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(sn, "sn");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(payTypeSn, "payTypeSn");
        Intrinsics.checkNotNullParameter(sn, "sn");
        // uuid must be set before any purchase is tracked, or this throws and neither event is
        // sent.
        boolean invoke = PaymentsKt.snTypeChecker(sn);
        // The Tracker price is an int: "149" gives 149, but "149.99" fails toIntOrNull and gives
        // 0, while AppsFlyerParams parses the same string as 149.99.
        Integer price = StringsKt.toIntOrNull(amount);
        int i = price != null ? price.intValue() : 0;
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(sn, "sn");
        Intrinsics.checkNotNullParameter(payTypeSn, "payTypeSn");
        Intrinsics.checkNotNullParameter("INR", "currency");
        // The user id is turned into a string once here for the identity link and setUserId, and
        // read again for the userId custom field.
        String valueOf = String.valueOf(Analytics.INSTANCE.getProvider().getUserId());
        int eventType;
        // Only Vip purchases link the user id identity before the event; Vip uses event type 19
        // and Coin uses 6.
        if (invoke) {
            Tracker.setIdentityLink(new Tracker.IdentityLink().add("User Id", valueOf));
            eventType = 19;
        } else {
            eventType = 6;
        }
        String name = (invoke ? ProductType.Vip : ProductType.Coin).name();
        Tracker.Event event = new Tracker.Event(eventType);
        event.setUserId(valueOf);
        event.setPrice(i);
        event.setOrderId(orderId);
        event.setContentId(sn);
        event.setContentType(name);
        event.setDate(new Date());
        event.setCurrency("INR");
        event.addCustom("type", payTypeSn);
        event.addCustom("userId", String.valueOf(Analytics.INSTANCE.getProvider().getUserId()));
        ClientInfo clientInfo = ClientInfoHolder.info;
        String str6 = "";
        String str7;
        // A missing client info or null id falls back to an empty string, so addCustom always gets
        // a value.
        if (clientInfo == null || (str7 = clientInfo.getId()) == null) {
            str7 = "";
        }
        event.addCustom("clientId", str7);
        ClientInfo clientInfo2 = ClientInfoHolder.info;
        String str8;
        if (clientInfo2 == null || (str8 = clientInfo2.getVersion()) == null) {
            str8 = "";
        }
        event.addCustom("clientVersion", str8);
        str6 = Analytics.INSTANCE.getUuid();
        event.addCustom("uuid", str6);
        event.addCustom("ctime", System.currentTimeMillis());
        event.addCustom("isVip", Analytics.INSTANCE.getProvider().isVip());
        // The Tracker event is sent before the analytics call, so if sendEvent throws, no
        // analytics event is recorded.
        Tracker.sendEvent(event);
        // The event name follows the same Vip or Coin choice: af_subscribe or af_purchase.
        Analytics.INSTANCE.track(invoke ? "af_subscribe" : "af_purchase", new AppsFlyerParams(amount, sn, orderId, payTypeSn));
    }
}
