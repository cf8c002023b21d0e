/*
 * A single shared function object whose n casts its argument to the SmartRefreshLayout from the
 * com.scwang.smartrefresh package and calls v on it.
 */
package app.account.dialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ResetNoMoreDataFunction extends l0.t.c.k implements l0.t.b.l {
  public static final ResetNoMoreDataFunction INSTANCE = new ResetNoMoreDataFunction();

  public ResetNoMoreDataFunction() {
    super(1);
  }

  @Override
  public Object n(Object obj) {
    // This is a different class from the com.scwang.smart.refresh layout that the other two
    // functions take, so passing that class fails this cast.
    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) obj;
    l0.t.c.j.f(smartRefreshLayout, "$receiver");
    smartRefreshLayout.v();
    return l0.n.a;
  }
}
