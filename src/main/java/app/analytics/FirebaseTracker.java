package app.analytics;

import android.content.Context;
import android.os.Bundle;

import app.common.base.ScopedApp;
import app.storage.MmkvStorage;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import d0.a.b1;
import d0.a.n0_2;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseTracker
implements AnalyticsTracker {
  /**
   * Stays null until identify assigns it, and trackEvent drops events while it is null.
   */
  public static FirebaseAnalytics firebaseAnalytics;
  public static final FirebaseTracker INSTANCE = new FirebaseTracker();

  @Override
  public void trackEvent(final String event, final Map<String, Object> params) {
    Intrinsics.checkParameterIsNotNull(event, "event");
    final Bundle data = new Bundle();
    // A value keeps its Bundle type only if it is one of these six types. Anything else is stored
    // via toString, so a Short 5 becomes the string "5".
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      Object value = entry.getValue();
      String key = entry.getKey();
      if (value instanceof Double) {
        data.putDouble(key, ((Number)value).doubleValue());
        continue;
      } else if (value instanceof Integer) {
        data.putInt(key, (int)((Number)value).intValue());
        continue;
      } else if (value instanceof Long) {
        data.putLong(key, ((Number)value).longValue());
        continue;
      } else if (value instanceof Float) {
        data.putFloat(key, ((Number)value).floatValue());
        continue;
      } else if (value instanceof Boolean) {
        data.putBoolean(key, ((Boolean)value).booleanValue());
        continue;
      } else if (value instanceof String) {
        data.putString(key, (String)value);
        continue;
      } else {
        data.putString(key, value.toString());
      }
    }
    // Read once into a local so the null check and logEvent see the same instance.
    FirebaseAnalytics analytics = FirebaseTracker.firebaseAnalytics;
    if (analytics != null) {
      analytics.logEvent(event, data);
    }
  }

  @Override
  public void init(final Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    // The install referrer is only read once per installation
    if (!MmkvStorage.defaultMmkv().getBoolean("is_install_referrer_checked", false)) {
      // Only InstallReferrerListener sets this flag, and only after a successful read, so any
      // failure repeats the check on the next init.
      InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
      h0.j.a.e.i0.i.V1(b1.a, n0_2.a.plus(h0.j.a.e.i0.i.g(null, 1, null)), null, new InstallReferrerCheck(context, referrerClient, null), 2, null);
    }
  }

  @Override
  public void identify(final ScopedApp scopedApp, final String uuid) {
    Intrinsics.checkParameterIsNotNull(scopedApp, "scopedApp");
    Intrinsics.checkParameterIsNotNull(uuid, "uuid");
    // scopedApp and uuid are only null-checked and are not used to build the analytics instance.
    FirebaseTracker.firebaseAnalytics = h0.j.b.f.b.a.a(h0.j.b.p.a.a);
  }
}
