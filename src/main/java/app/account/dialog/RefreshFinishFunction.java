/*
 * A shared, stateless one-argument function that ends both the load-more and the refresh state of
 * a SmartRefreshLayout; INSTANCE is the single copy that callers pass around.
 */
package app.account.dialog;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshFinishFunction extends Lambda<Unit> implements Function1<SmartRefreshLayout, Unit> {
  public static final RefreshFinishFunction INSTANCE = new RefreshFinishFunction();

  public RefreshFinishFunction() {
    super(1);
  }

  @Override
  public Unit invoke(SmartRefreshLayout obj) {
    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) obj;
    Intrinsics.checkNotNullParameter(smartRefreshLayout, "$receiver");
    smartRefreshLayout.finishLoadMore();
    // true reports the refresh to SmartRefreshLayout as successful, and this call runs after
    // finishLoadMore.
    smartRefreshLayout.finishRefresh(true);
    return Unit.INSTANCE;
  }
}
