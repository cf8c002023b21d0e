/*
 * Receives attribution text from the Kochava SDK, logs it at error level under the KOCHAVA tag,
 * and passes it with the app given at construction to a KoChaVaReportJob that runs on a background
 * coroutine.
 */
package app.analytics;

import android.util.Log;

import app.common.base.ScopedApp;

import com.kochava.base.AttributionUpdateListener;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.JobKt;

public final class AttributionListener
implements AttributionUpdateListener {
  public final ScopedApp scopedApp;

  public AttributionListener(final ScopedApp scopedApp) {
    this.scopedApp = scopedApp;
  }

  @Override
  public final void onAttributionUpdated(final String info) {
    // A null info throws here, before anything is logged or launched.
    Intrinsics.checkParameterIsNotNull((Object)info, "info");
    Log.e((String)"KOCHAVA", (String)new StringBuilder().append("on Attribution update: ").append(info).toString());
    // The job runs on the default dispatcher under its own new Job, so this callback returns at
    // once without waiting for the report.
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault().plus(JobKt.Job(null)), CoroutineStart.DEFAULT,
        (scope, continuation) -> new KoChaVaReportJob(info, this.scopedApp).reportAttribution(continuation));
  }
}
