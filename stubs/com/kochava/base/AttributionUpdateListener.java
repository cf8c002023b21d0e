// Stand-in, not the Kochava SDK (com.kochava.base:tracker 3.x is not served): the listener the
// app hands to Tracker.Configuration. The stand-in has no attribution server, so it never calls it.
package com.kochava.base;

public interface AttributionUpdateListener {
    void onAttributionUpdated(String attribution);
}
