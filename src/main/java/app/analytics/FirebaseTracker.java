/*
 * Singleton backend for Firebase Analytics. identify stores the shared FirebaseAnalytics instance
 * in a static field, and trackEvent copies each parameter map into a Bundle and logs it through
 * that instance. While the field is still null, trackEvent drops events without error. init starts
 * an install referrer check in the background unless the flag in the default MmkvStorage shows an
 * earlier check succeeded; InstallReferrerListener sets that flag.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import app.common.base.ScopedApp;
import app.storage.MmkvStorage;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.JobKt;

public final class FirebaseTracker
implements AnalyticsTracker {
  /**
   * Static and shared by every caller; it stays null until identify assigns it.
   */
  public static FirebaseAnalytics firebaseAnalytics;
  public static final FirebaseTracker INSTANCE = new FirebaseTracker();

  @Override
  public void trackEvent(final String event, final Map<String, Object> params) {
    // Only event is checked here, but params is iterated directly, so it must be non-null as well.
    Intrinsics.checkParameterIsNotNull(event, "event");
    final Bundle data = new Bundle();
    // A value keeps its Bundle type only if it is one of these six types. Anything else is stored
    // via String.valueOf, so a Short 5 becomes the string "5" and null the string "null".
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
        data.putString(key, String.valueOf(value));
      }
    }
    FirebaseAnalytics analytics = FirebaseTracker.firebaseAnalytics;
    // A null instance means identify has not run, and the Bundle built above is discarded.
    if (analytics != null) {
      analytics.logEvent(event, data);
    }
  }

  @Override
  public void init(final Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    // The install referrer is only read once per installation
    if (!MmkvStorage.defaultMmkv().getBoolean("is_install_referrer_checked", false)) {
      InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
      // The connection is started inside an InstallReferrerCheck coroutine on the default
      // dispatcher, so init returns without waiting for it.
      BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault().plus(JobKt.Job(null)), CoroutineStart.DEFAULT, new InstallReferrerCheck(context, referrerClient, null));
    }
  }

  @Override
  public void identify(final ScopedApp scopedApp, final String uuid) {
    Intrinsics.checkParameterIsNotNull(scopedApp, "scopedApp");
    Intrinsics.checkParameterIsNotNull(uuid, "uuid");
    // uuid is only null-checked and is not used to build the analytics instance.
    FirebaseTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(scopedApp);
  }
}
