/*
 * Contract every analytics backend follows: set up with a context, bind the app and a user uuid,
 * then send named events with parameter maps.
 */
package app.analytics;

import android.content.Context;

import app.common.base.ScopedApp;

import java.util.Map;

public interface AnalyticsTracker {
  void trackEvent(final String event, final Map<String, Object> params);

  void init(final Context context);

  void identify(final ScopedApp scopedApp, final String uuid);
}
