package app.chat.message;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import l0.n;
import l0.t.b.l;
import l0.t.c.k;

public final class DisableRefreshFunction extends k implements l {
    /**
     * Holds no state, so this single shared instance can be reused wherever the callback is
     * needed.
     */
    public static final DisableRefreshFunction instance = new DisableRefreshFunction();

    public DisableRefreshFunction() {
        super(1);
    }

    @Override
    public Object n(Object obj) {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) obj;
        refreshLayout.F(false);
        refreshLayout.K = false;
        return n.a;
    }
}
