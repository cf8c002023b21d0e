package app.list;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Calls v() on the layout for updateEmptyState. It holds no state, so one shared instance serves
 * every caller.
 */
public final class RefreshFinisher extends k implements l {

  public static final RefreshFinisher INSTANCE = new RefreshFinisher();

  @Override
  public Object n(Object value) {
    SmartRefreshLayout receiver = (SmartRefreshLayout) value;
    j.f(receiver, "$receiver");
    receiver.v();
    return n.a;
  }

  public RefreshFinisher() {
    super(1);
  }
}
