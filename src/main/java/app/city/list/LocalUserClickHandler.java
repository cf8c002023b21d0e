package app.city.list;

import app.model.UserInfo;
import app.list.ItemViewHolder;
import app.tracking.TargetUidLambda;
import app.analytics.Analytics;

import l0.n;
import l0.t.b.q;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Handles a tap on a local user row: logs the event, then hands the user to the fragment.
 */
public final class LocalUserClickHandler extends k implements q {

    public final CityListFragment listener;

    public LocalUserClickHandler(CityListFragment cityListFragment) {
        super(3);
        listener = cityListFragment;
    }

    @Override
    public Object h(Object num, Object holder, Object data) {
        ((Number) num).intValue();
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        UserInfo userInfo = (UserInfo) data;
        j.f(itemViewHolder, "viewHolder");
        j.f(userInfo, "data");
        final long userId = userInfo.userId;
        Analytics analytics = Analytics.INSTANCE;
        // The event is tracked before the user is handed on.
        analytics.track("click_local_user", new TargetUidLambda(userId));
        h0.j.a.e.i0.i.o1(listener.i1(), userInfo);
        return n.a;
    }
}
