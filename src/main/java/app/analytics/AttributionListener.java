package app.analytics;

import android.util.Log;

import app.common.base.ScopedApp;

import com.kochava.base.AttributionUpdateListener;

import d0.a.b1;
import d0.a.n0_2;

import kotlin.jvm.internal.Intrinsics;

public final class AttributionListener
implements AttributionUpdateListener {
  public final ScopedApp scopedApp;

  public AttributionListener(final ScopedApp scopedApp) {
    this.scopedApp = scopedApp;
  }

  @Override
  public final void onAttributionUpdated(final String info) {
    Intrinsics.checkParameterIsNotNull((Object)info, "info");
    Log.e((String)"KOCHAVA", (String)new StringBuilder().append("on Attribution update: ").append(info).toString());
    h0.j.a.e.i0.i.V1(b1.a, n0_2.a.plus(h0.j.a.e.i0.i.g(null, 1, null)), null, new KoChaVaReportJob(info, this.scopedApp, null), 2, null);
  }
}
