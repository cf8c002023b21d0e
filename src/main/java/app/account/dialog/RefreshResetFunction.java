package app.account.dialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds no state, so the single shared INSTANCE serves every caller.
 */
public final class RefreshResetFunction extends l0.t.c.k implements l0.t.b.l {
  public static final RefreshResetFunction INSTANCE = new RefreshResetFunction();

  public RefreshResetFunction() {
    super(1);
  }

  @Override
  public Object n(Object obj) {
    // The cast throws ClassCastException for anything other than a SmartRefreshLayout.
    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) obj;
    l0.t.c.j.f(smartRefreshLayout, "$receiver");
    // Unlike RefreshFinishFunction, only v() is called here.
    smartRefreshLayout.v();
    return l0.n.a;
  }
}
