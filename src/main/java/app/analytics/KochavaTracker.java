/*
 * Singleton backend for the Kochava SDK. identify must run first, and kochavaAppId must already be
 * set when it does. identify stores the uuid, configures the Tracker with that app id and an
 * AttributionListener, and grants consent. On a first launch it also records the open time and
 * sends an event carrying user, client and uuid details. trackEvent turns the parameter map into
 * one JSON string with GsonUtils and sends it under the event name. init only checks its argument.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.client.ClientInfo;
import app.client.ClientInfoHolder;
import app.common.base.ScopedApp;

import com.blankj.utilcode.util.GsonUtils;
import com.kochava.base.Tracker;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class KochavaTracker
implements AnalyticsTracker {
  /**
   * Must be assigned before identify; if it is null there, identify throws an
   * UninitializedPropertyAccessException.
   */
  public static String kochavaAppId;
  /**
   * Written by identify from its non-null parameter and read when the first-launch event is built.
   */
  public static String uuid;
  public static final KochavaTracker INSTANCE = new KochavaTracker();

  @Override
  public void trackEvent(final String event, final Map<String, Object> params) {
    Intrinsics.checkParameterIsNotNull(event, "event");
    // The whole map becomes a single JSON string, which is also written to the verbose log
    // together with the event name.
    String data = GsonUtils.toJson(params);
    Tracker.sendEvent((String)event, (String)data);
    Log.v((String)"KOCHAVA", (String)new StringBuilder().append("track event:").append(event).append("\ndata:").append(data).toString());
  }

  @Override
  public void identify(final ScopedApp scopedApp, final String uuid) {
    Intrinsics.checkParameterIsNotNull(scopedApp, "scopedApp");
    Intrinsics.checkParameterIsNotNull(uuid, "uuid");
    KochavaTracker.uuid = uuid;
    Tracker.Configuration config = new Tracker.Configuration(scopedApp);
    String appId = KochavaTracker.kochavaAppId;
    if (appId == null) {
      Intrinsics.throwUninitializedPropertyAccessException((String)"kochavaAppId");
      throw null;
    }
    Tracker.Configuration listenerConfig = config.setAppGuid(appId).setAttributionUpdateListener(new AttributionListener(scopedApp));
    Intrinsics.checkExpressionValueIsNotNull(listenerConfig, "Tracker.Configuration(sc\u2026(scopedApp, info)\n      }");
    // Log level 1 is the error level, as the message in the next check states.
    Tracker.Configuration loggingConfig = listenerConfig.setLogLevel(1);
    Intrinsics.checkExpressionValueIsNotNull(loggingConfig, "config.setLogLevel(Tracker.LOG_LEVEL_ERROR)");
    Tracker.configure(loggingConfig);
    // Consent prompting is cleared and consent is granted on every identify call, not only on
    // first launch.
    Tracker.clearConsentShouldPrompt();
    Tracker.setConsentGranted(true);
    // First launch: remember the time and report an install event
    if (PreferenceManager.getDefaultSharedPreferences(scopedApp).getLong("first_open_time", 0L) == 0L) {
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(scopedApp).edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putLong("first_open_time", System.currentTimeMillis());
      // apply writes to disk in the background, but the in-memory preferences update at once. A
      // second identify in the same process therefore already sees the stored time.
      editor.apply();
      Tracker.Event event = new Tracker.Event(8);
      // userId is the provider's getUserId value rendered as a string.
      event.setUserId(String.valueOf(Analytics.INSTANCE.getProvider().getUserId()));
      ClientInfo clientInfo = ClientInfoHolder.info;
      String clientId;
      // Both a missing ClientInfo and a null id become the empty string. clientVersion below
      // follows the same rule.
      if (clientInfo == null || (clientId = clientInfo.getId()) == null) {
        clientId = "";
      }
      event.addCustom("clientId", clientId);
      ClientInfo versionInfo = ClientInfoHolder.info;
      String clientVersion;
      if (versionInfo == null || (clientVersion = versionInfo.getVersion()) == null) {
        clientVersion = "";
      }
      event.addCustom("clientVersion", clientVersion);
      // This holds the uuid assigned at the start of this call.
      String savedUuid = KochavaTracker.uuid;
      if (savedUuid == null) {
        Intrinsics.throwUninitializedPropertyAccessException((String)"uuid");
        throw null;
      }
      event.addCustom("uuid", savedUuid);
      // ctime is read fresh at send time, separately from the first_open_time value stored above.
      event.addCustom("ctime", System.currentTimeMillis());
      Tracker.sendEvent(event);
    }
  }

  @Override
  public void init(final Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
  }
}
