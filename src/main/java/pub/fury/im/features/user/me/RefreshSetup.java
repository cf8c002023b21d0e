/*
 * A single shared function object: it takes a SmartRefreshLayout, calls F(false) on it, sets its K
 * field to false and returns Unit.
 */
package pub.fury.im.features.user.me;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshSetup extends Lambda implements Function1 {
  public static final RefreshSetup INSTANCE;

  @Override
  public Object invoke(Object p1) {
    SmartRefreshLayout layout = (SmartRefreshLayout) p1;
    // A null argument throws before the layout is touched.
    Intrinsics.checkParameterIsNotNull(layout, "$receiver");
    layout.F(false);
    layout.K = false;
    return Unit.INSTANCE;
  }

   public RefreshSetup() {
       super(1);
   }

   static {
      RefreshSetup instance = new RefreshSetup();
      INSTANCE = instance;
   }
}
