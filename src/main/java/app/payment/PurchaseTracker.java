package app.payment;

import app.analytics.Analytics;
import app.analytics.KochavaTracker;
import app.analytics.ProductType;
import app.client.ClientInfo;
import app.client.ClientInfoHolder;
import app.product.SnTypeRegistry;

import com.kochava.base.Tracker;

import java.util.Date;

import l0.t.b.l;
import l0.t.c.j;

public final class PurchaseTracker {
    public static final PurchaseTracker INSTANCE = new PurchaseTracker();

    public final void trackPurchase(String orderId, String sn, String amount, String payTypeSn) {
        j.f(orderId, "orderId");
        j.f(sn, "sn");
        j.f(amount, "amount");
        j.f(payTypeSn, "payTypeSn");
        j.f(sn, "sn");
        l snTypeChecker = SnTypeRegistry.snTypeChecker;
        // snTypeChecker and uuid must be set before any purchase is tracked, or this throws and
        // neither event is sent.
        if (snTypeChecker == null) {
            j.k("snTypeChecker");
            throw null;
        }
        boolean invoke = (Boolean) snTypeChecker.n(sn);
        Integer price = l0.z.f_2.D(amount);
        // An amount that D returns null for is sent to Kochava as price 0; Analytics still
        // receives the raw amount string.
        int i = price != null ? price.intValue() : 0;
        j.f(orderId, "orderId");
        j.f(sn, "sn");
        j.f(payTypeSn, "payTypeSn");
        j.f("INR", "currency");
        String valueOf = String.valueOf(Analytics.INSTANCE.getProvider().getUserId());
        int eventType;
        // A subscription also links the user id and uses event type 19, Vip and "af_subscribe";
        // otherwise 6, Coin and "af_purchase".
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
        // A missing client info or client field is sent as an empty string.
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
        String str9 = KochavaTracker.uuid;
        if (str9 == null) {
            j.k("uuid");
            throw null;
        }
        str6 = str9;
        event.addCustom("uuid", str6);
        event.addCustom("ctime", System.currentTimeMillis());
        event.addCustom("isVip", Analytics.INSTANCE.getProvider().isVip());
        Tracker.sendEvent(event);
        Analytics.INSTANCE.track(invoke ? "af_subscribe" : "af_purchase", new AppsFlyerParams(amount, sn, orderId, payTypeSn));
    }
}
