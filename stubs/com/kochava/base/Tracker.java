// Stand-in, not the Kochava SDK (com.kochava.base:tracker 3.x is not served): the members the app
// calls, with no network. Events are kept in sentEvents (name and JSON data) in the order sent.
package com.kochava.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Tracker {
    public static final int LOG_LEVEL_ERROR = 1;

    /** What was sent: event name (or type number of a standard event) and its JSON data. */
    public static final List<String[]> sentEvents = new ArrayList<>();
    public static Configuration configuration;
    public static boolean consentGranted;
    public static final Map<String, String> identityLink = new LinkedHashMap<>();

    private Tracker() {
    }

    /**
     * Only stores the configuration. The Kochava SDK starts tracking at this call and reports the
     * install; this stub starts nothing.
     */
    public static void configure(Configuration configuration) {
        Tracker.configuration = configuration;
    }

    public static void clearConsentShouldPrompt() {
    }

    public static void setConsentGranted(boolean granted) {
        consentGranted = granted;
    }

    public static synchronized void sendEvent(String name, String data) {
        sentEvents.add(new String[]{name, data});
    }

    public static void sendEvent(Event event) {
        sendEvent(String.valueOf(event.type), event.data.toString());
    }

    public static void setIdentityLink(IdentityLink link) {
        identityLink.putAll(link.values);
    }

    public static InstallReferrer getInstallReferrer() {
        return new InstallReferrer();
    }

    public static final class Configuration {
        public final Context context;
        public String appGuid;
        public AttributionUpdateListener attributionUpdateListener;
        public int logLevel;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            this.attributionUpdateListener = listener;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }

    public static final class IdentityLink {
        final Map<String, String> values = new LinkedHashMap<>();

        public IdentityLink add(String key, String value) {
            values.put(key, value);
            return this;
        }
    }

    /** A standard event, by type number, with its fields and custom fields. */
    public static final class Event {
        public final int type;
        final JSONObject data = new JSONObject();

        public Event(int type) {
            this.type = type;
        }

        private Event put(String key, Object value) {
            try {
                data.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Event setUserId(String userId) {
            return put("user_id", userId);
        }

        public Event setPrice(double price) {
            return put("price", price);
        }

        public Event setOrderId(String orderId) {
            return put("order_id", orderId);
        }

        public Event setContentId(String contentId) {
            return put("content_id", contentId);
        }

        public Event setContentType(String contentType) {
            return put("content_type", contentType);
        }

        public Event setDate(Date date) {
            return put("date", date.getTime());
        }

        public Event setCurrency(String currency) {
            return put("currency", currency);
        }

        public Event addCustom(String key, String value) {
            return put(key, value);
        }

        public Event addCustom(String key, long value) {
            return put(key, value);
        }

        public Event addCustom(String key, boolean value) {
            return put(key, value);
        }
    }
}
