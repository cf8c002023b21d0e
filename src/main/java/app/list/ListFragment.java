package app.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import app.R;
import app.base.BaseFragment;

import h0.o.a.b.f.i;

import java.util.HashMap;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;

import pub.fury.platform.ui.EmptyView;

public abstract class ListFragment<Adapter extends RecyclerView.e<?>> extends BaseFragment {

  public final int layoutRes = R.layout.fragment_list;

  public Adapter adapter;

  public HashMap viewCache;

  public abstract void onLoadMore(i refreshLayout);

  /**
   * 8 is View.GONE. Nothing happens when the layout has no emptyView.
   */
  public void hideEmptyView() {
    FrameLayout frameLayout = null;
    FrameLayout frameLayout2 = (EmptyView) findCachedView(R.id.emptyView);
    if (frameLayout2 != null) {
      frameLayout = frameLayout2;
    }
    if (frameLayout != null) {
      frameLayout.setVisibility(8);
    }
  }

  public abstract Adapter createAdapter();

  public RecyclerView.l createItemDecoration() {
    // With spanCount 1 and no edge, left and right both come out 0, so the only gap is a top gap
    // on every row after the first.
    int target = h0.c.a.b.c.a((float) 0.5);
    return new GridSpacingDecoration(target, 1, false);
  }

  public RecyclerView.m createLayoutManager() {
    Context context = J();
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.C1(1);
    return layoutManager;
  }

  /**
   * createFooter and createHeader may be overridden to return null, which leaves that part
   * uninstalled.
   */
  public h0.o.a.b.f.e createFooter() {
    Context context = J();
    return new BallPulseFooter(context, null);
  }

  public h0.o.a.b.f.f_2 createHeader() {
    Context context = J();
    return new MaterialHeader(context, null);
  }

  public void showEmptyView() {
    FrameLayout frameLayout = null;
    FrameLayout frameLayout2 = (EmptyView) findCachedView(R.id.emptyView);
    if (frameLayout2 != null) {
      frameLayout = frameLayout2;
    }
    if (frameLayout != null) {
      // 0 is View.VISIBLE.
      frameLayout.setVisibility(0);
    }
  }

  @Override
  public void G0(View view, Bundle bundle) {
    j.f(view, "view");
    // Installs header, footer and the refresh and load-more callbacks, which forward to onRefresh
    // and onLoadMore.
    final class RefreshLayoutSetup extends l0.t.c.k implements l {
      @Override
      public Object n(Object value) {
        SmartRefreshLayout $receiver = (SmartRefreshLayout) value;
        j.f($receiver, "$receiver");
        h0.o.a.b.f.f_2 createHeader = ListFragment.this.createHeader();
        if (createHeader != null) {
          $receiver.I(createHeader);
        }
        h0.o.a.b.f.e createFooter = ListFragment.this.createFooter();
        if (createFooter != null) {
          $receiver.H(createFooter);
        }
        $receiver.d0 = new h0.o.a.b.j.b() {
          @Override
          public final void d(i it) {
            j.f(it, "it");
            ListFragment.this.onRefresh(it);
          }
        };
        $receiver.B = $receiver.B || !$receiver.U;
        $receiver.c0 = new h0.o.a.b.j.d() {
          @Override
          public final void b(i it) {
            j.f(it, "it");
            ListFragment.this.onLoadMore(it);
          }
        };
        return n.a;
      }

      RefreshLayoutSetup() {
        super(1);
      }
    }
    withSmartRefresh(new RefreshLayoutSetup());
    // Created after refresh setup and before RecyclerViewSetup, which reads adapter. Subclasses
    // must have whatever createAdapter needs ready before calling super.G0.
    this.adapter = createAdapter();
    final class RecyclerViewSetup extends l0.t.c.k implements l {
      @Override
      public Object n(Object value) {
        RecyclerView $receiver = (RecyclerView) value;
        j.f($receiver, "$receiver");
        $receiver.setAdapter(ListFragment.this.adapter);
        $receiver.setLayoutManager(ListFragment.this.createLayoutManager());
        RecyclerView.l createItemDecoration = ListFragment.this.createItemDecoration();
        if (createItemDecoration != null) {
          $receiver.g(createItemDecoration);
        }
        return n.a;
      }

      RecyclerViewSetup() {
        super(1);
      }
    }
    withRecyclerView(new RecyclerViewSetup());
  }

  @Override
  public int getLayoutRes() {
    return this.layoutRes;
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public void r0() {
    super.r0();
    clearViewCache();
  }

  /**
   * Same caching as in GalleryFragment: returns null while G is null, and a null result is retried
   * on the next call.
   */
  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    HashMap hashMap = this.viewCache;
    View view = (View) hashMap.get(Integer.valueOf(viewId));
    if (view == null) {
      View view2 = this.G;
      if (view2 != null) {
        view = view2.findViewById(viewId);
        hashMap.put(Integer.valueOf(viewId), view);
      } else {
        view = null;
      }
    }
    return view;
  }

  public abstract void onRefresh(i refreshLayout);

  /**
   * Runs action only when the layout contains smartRefresh. Otherwise the call is silently
   * skipped.
   */
  public final void withSmartRefresh(l<? super SmartRefreshLayout, n> action) {
    j.f(action, "action");
    SmartRefreshLayout findCachedView = (SmartRefreshLayout) findCachedView(R.id.smartRefresh);
    if (findCachedView != null) {
      action.n(findCachedView);
    }
  }

  /**
   * Finishes the refresh layout first, then shows or hides the empty view for the new data.
   */
  public final void updateEmptyState(boolean empty) {
    withSmartRefresh(RefreshFinisher.INSTANCE);
    if (empty) {
      showEmptyView();
    } else {
      hideEmptyView();
    }
  }

  /**
   * Runs action only when recyclerView is found.
   */
  public final void withRecyclerView(l<? super RecyclerView, n> action) {
    j.f(action, "action");
    RecyclerView findCachedView = (RecyclerView) findCachedView(R.id.recyclerView);
    if (findCachedView != null) {
      action.n(findCachedView);
    }
  }
}
