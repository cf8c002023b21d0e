package app.city.list;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Shared single instance; each run sets both flags to true on the refresh layout.
 */
public final class RefreshLayoutConfigurator extends k implements l {

    public static final RefreshLayoutConfigurator INSTANCE = new RefreshLayoutConfigurator();
    public RefreshLayoutConfigurator() {
        super(1);
    }

    @Override
    public Object n(Object o) {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) o;
        j.f(smartRefreshLayout, "$receiver");
        smartRefreshLayout.n(true);
        smartRefreshLayout.x(true);
        return n.a;
    }
}
