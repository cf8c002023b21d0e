/*
 * Item click callback for user rows: it logs a "click_local_user" event whose parameters carry the
 * tapped user's id, then opens that user's page from the fragment's context.
 */
package app.city.list;

import app.model.UserInfo;
import app.list.ItemViewHolder;
import app.tracking.TargetUidLambda;
import app.analytics.Analytics;

import app.util.UtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocalUserClickHandler extends Lambda<Unit> implements Function3<Integer, ItemViewHolder, UserInfo, Unit> {

    public final CityListFragment listener;

    public LocalUserClickHandler(CityListFragment cityListFragment) {
        super(3);
        listener = cityListFragment;
    }

    @Override
    public Unit invoke(Integer num, ItemViewHolder itemViewHolder, UserInfo userInfo) {
        // The position argument is not used.
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(userInfo, "data");
        final long userId = userInfo.userId;
        Analytics analytics = Analytics.INSTANCE;
        analytics.track("click_local_user", new TargetUidLambda(userId));
        // requireContext throws IllegalStateException when the fragment is not attached, after the
        // event has already been logged.
        UtilsKt.openUserPage(listener.requireContext(), userInfo);
        return Unit.INSTANCE;
    }
}
