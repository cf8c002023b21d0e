/*
 * Stateless function object, shared through INSTANCE, that ends both the load-more and refresh
 * indicators on the given SmartRefreshLayout, marking each as successful.
 */
package app.features.ilike;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LikeRefreshSetup extends Lambda<Unit> implements Function1<SmartRefreshLayout, Unit> {
    public static final LikeRefreshSetup INSTANCE = new LikeRefreshSetup();

    @Override
    public Unit invoke(SmartRefreshLayout smartRefreshLayout) {
        Intrinsics.checkParameterIsNotNull(smartRefreshLayout, "$receiver");
        smartRefreshLayout.finishLoadMore(true);
        smartRefreshLayout.finishRefresh(true);
        return Unit.INSTANCE;
    }

    public LikeRefreshSetup() {
        // Arity 1 matches the single SmartRefreshLayout argument taken by invoke.
        super(1);
    }
}
