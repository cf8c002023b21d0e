/*
 * A shared, stateless one-argument function that ends only the load-more state of a
 * SmartRefreshLayout and leaves any refresh in progress as it is; INSTANCE is the reusable copy.
 */
package app.account.dialog;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshResetFunction extends Lambda<Unit> implements Function1<SmartRefreshLayout, Unit> {
  public static final RefreshResetFunction INSTANCE = new RefreshResetFunction();

  public RefreshResetFunction() {
    super(1);
  }

  @Override
  public Unit invoke(SmartRefreshLayout obj) {
    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) obj;
    // A null layout fails here under the name $receiver, before finishLoadMore runs.
    Intrinsics.checkNotNullParameter(smartRefreshLayout, "$receiver");
    smartRefreshLayout.finishLoadMore();
    return Unit.INSTANCE;
  }
}
