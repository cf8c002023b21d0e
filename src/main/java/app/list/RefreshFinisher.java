package app.list;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Calls finishRefresh() on the layout for updateEmptyState. It holds no state, so one shared instance serves
 * every caller.
 */
public final class RefreshFinisher extends Lambda<Unit> implements Function1<SmartRefreshLayout, Unit> {

  public static final RefreshFinisher INSTANCE = new RefreshFinisher();

  @Override
  public Unit invoke(SmartRefreshLayout receiver) {
    Intrinsics.checkNotNullParameter(receiver, "$receiver");
    receiver.finishRefresh();
    return Unit.INSTANCE;
  }

  public RefreshFinisher() {
    super(1);
  }
}
