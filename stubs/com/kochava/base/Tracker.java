// Stand-in, not part of the app: the Kochava attribution SDK (v3 com.kochava.base.Tracker), which
// is not served. It has the members the app calls and sends nothing anywhere.
package com.kochava.base;

import java.util.Date;

public final class Tracker {

    private Tracker() {
    }

    public static void setIdentityLink(IdentityLink identityLink) {
    }

    public static void sendEvent(Event event) {
    }

    public static final class IdentityLink {
        public IdentityLink add(String key, String value) {
            return this;
        }
    }

    public static final class Event {
        public Event(int standardEventType) {
        }

        public Event setUserId(String userId) {
            return this;
        }

        public Event setPrice(double price) {
            return this;
        }

        public Event setOrderId(String orderId) {
            return this;
        }

        public Event setContentId(String contentId) {
            return this;
        }

        public Event setContentType(String contentType) {
            return this;
        }

        public Event setDate(Date date) {
            return this;
        }

        public Event setCurrency(String currency) {
            return this;
        }

        public Event addCustom(String key, String value) {
            return this;
        }

        public Event addCustom(String key, double value) {
            return this;
        }

        public Event addCustom(String key, boolean value) {
            return this;
        }
    }
}
