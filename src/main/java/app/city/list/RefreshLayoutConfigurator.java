/*
 * Shared stateless instance that ends both the load-more and the refresh state of a
 * SmartRefreshLayout, each marked as successful.
 */
package app.city.list;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshLayoutConfigurator extends Lambda<Unit> implements Function1<SmartRefreshLayout, Unit> {

    public static final RefreshLayoutConfigurator INSTANCE = new RefreshLayoutConfigurator();
    public RefreshLayoutConfigurator() {
        super(1);
    }

    @Override
    public Unit invoke(SmartRefreshLayout smartRefreshLayout) {
        Intrinsics.checkNotNullParameter(smartRefreshLayout, "$receiver");
        // Finishing both means the caller need not know which of the two was running.
        smartRefreshLayout.finishLoadMore(true);
        smartRefreshLayout.finishRefresh(true);
        return Unit.INSTANCE;
    }
}
