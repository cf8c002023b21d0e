package app.account.dialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds no state, so the single shared INSTANCE serves every caller.
 */
public final class RefreshFinishFunction extends l0.t.c.k implements l0.t.b.l {
  public static final RefreshFinishFunction INSTANCE = new RefreshFinishFunction();

  public RefreshFinishFunction() {
    // The 1 matches the single receiver argument that n() takes.
    super(1);
  }

  @Override
  public Object n(Object obj) {
    // The cast throws ClassCastException for anything other than a SmartRefreshLayout.
    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) obj;
    l0.t.c.j.f(smartRefreshLayout, "$receiver");
    // v() runs before n(true), and this order is kept.
    smartRefreshLayout.v();
    smartRefreshLayout.n(true);
    return l0.n.a;
  }
}
