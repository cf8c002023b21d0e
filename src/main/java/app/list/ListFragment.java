/*
 * Base for a pull-to-refresh list screen. onViewCreated first configures the SmartRefreshLayout
 * with a header, a footer and the subclass's refresh and load-more handlers. It then creates the
 * adapter and attaches it to the RecyclerView with a layout manager and an item decoration. Each
 * factory can be overridden, and a null header, footer or decoration is skipped. updateEmptyState
 * ends the refresh and shows or hides the empty view. All view access goes through findCachedView,
 * whose map is cleared on onDestroyView, and the helpers do nothing while the view or the target
 * id is missing.
 */
package app.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.R;
import app.base.BaseFragment;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import pub.fury.platform.ui.EmptyView;

public abstract class ListFragment<Adapter extends RecyclerView.Adapter<?>> extends BaseFragment {

  public final int layoutRes = R.layout.fragment_list;

  public Adapter adapter;

  public HashMap viewCache;

  public abstract void onLoadMore(RefreshLayout refreshLayout);

  public void hideEmptyView() {
    FrameLayout frameLayout = null;
    FrameLayout frameLayout2 = (EmptyView) findCachedView(R.id.emptyView);
    if (frameLayout2 != null) {
      frameLayout = frameLayout2;
    }
    if (frameLayout != null) {
      // 8 is View.GONE, so the hidden empty view takes no layout space; showEmptyView uses 0,
      // which is View.VISIBLE.
      frameLayout.setVisibility(8);
    }
  }

  public abstract Adapter createAdapter();

  public RecyclerView.ItemDecoration createItemDecoration() {
    int target = ConvertUtils.dp2px((float) 0.5);
    // With one span and no edges, left and right come out 0 and only items after the first get a
    // 0.5dp top gap, which gives a thin line between rows.
    return new GridSpacingDecoration(target, 1, false);
  }

  public RecyclerView.LayoutManager createLayoutManager() {
    Context context = getContext();
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    return layoutManager;
  }

  public RefreshFooter createFooter() {
    Context context = getContext();
    return new BallPulseFooter(context, null);
  }

  public RefreshHeader createHeader() {
    Context context = getContext();
    return new MaterialHeader(context, null);
  }

  public void showEmptyView() {
    FrameLayout frameLayout = null;
    FrameLayout frameLayout2 = (EmptyView) findCachedView(R.id.emptyView);
    if (frameLayout2 != null) {
      frameLayout = frameLayout2;
    }
    if (frameLayout != null) {
      frameLayout.setVisibility(0);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    final class RefreshLayoutSetup extends kotlin.jvm.internal.Lambda<Unit> implements Function1<SmartRefreshLayout, Unit> {
      @Override
      public Unit invoke(SmartRefreshLayout $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        // A subclass that returns null here leaves the layout's header as it is; the same holds
        // for the footer.
        RefreshHeader createHeader = ListFragment.this.createHeader();
        if (createHeader != null) {
          $receiver.setRefreshHeader(createHeader);
        }
        RefreshFooter createFooter = ListFragment.this.createFooter();
        if (createFooter != null) {
          $receiver.setRefreshFooter(createFooter);
        }
        // Pull gestures go to the abstract handlers, so each subclass decides what a refresh or a
        // load-more does.
        $receiver.setOnRefreshListener(ListFragment.this::onRefresh);
        $receiver.setOnLoadMoreListener(ListFragment.this::onLoadMore);
        return Unit.INSTANCE;
      }

      RefreshLayoutSetup() {
        super(1);
      }
    }
    withSmartRefresh(new RefreshLayoutSetup());
    // Must come before the RecyclerView setup, whose invoke reads this.adapter. EpoxyListFragment
    // relies on this call happening inside super.onViewCreated.
    this.adapter = createAdapter();
    final class RecyclerViewSetup extends kotlin.jvm.internal.Lambda<Unit> implements Function1<RecyclerView, Unit> {
      @Override
      public Unit invoke(RecyclerView $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        $receiver.setAdapter(ListFragment.this.adapter);
        $receiver.setLayoutManager(ListFragment.this.createLayoutManager());
        RecyclerView.ItemDecoration createItemDecoration = ListFragment.this.createItemDecoration();
        if (createItemDecoration != null) {
          $receiver.addItemDecoration(createItemDecoration);
        }
        return Unit.INSTANCE;
      }

      RecyclerViewSetup() {
        super(1);
      }
    }
    withRecyclerView(new RecyclerViewSetup());
  }

  @Override
  public int getLayoutId() {
    return this.layoutRes;
  }

  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Drops cached views after destruction so a recreated hierarchy is looked up afresh. Subclasses
   * that override clearViewCache get their own map cleared here too.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  /**
   * Same caching as in GalleryFragment: returns null while there is no view, and a null result is retried
   * on the next call.
   */
  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    HashMap hashMap = this.viewCache;
    View view = (View) hashMap.get(Integer.valueOf(viewId));
    if (view == null) {
      View view2 = getView();
      if (view2 != null) {
        view = view2.findViewById(viewId);
        hashMap.put(Integer.valueOf(viewId), view);
      } else {
        view = null;
      }
    }
    return view;
  }

  public abstract void onRefresh(RefreshLayout refreshLayout);

  /**
   * Runs action only when the view exists and contains smartRefresh; otherwise the call is
   * silently skipped.
   */
  public final void withSmartRefresh(Function1<? super SmartRefreshLayout, Unit> action) {
    Intrinsics.checkNotNullParameter(action, "action");
    SmartRefreshLayout findCachedView = (SmartRefreshLayout) findCachedView(R.id.smartRefresh);
    if (findCachedView != null) {
      action.invoke(findCachedView);
    }
  }

  public final void updateEmptyState(boolean empty) {
    // Finishes the pull-to-refresh indicator before toggling the empty view.
    withSmartRefresh(RefreshFinisher.INSTANCE);
    if (empty) {
      showEmptyView();
    } else {
      hideEmptyView();
    }
  }

  public final void withRecyclerView(Function1<? super RecyclerView, Unit> action) {
    Intrinsics.checkNotNullParameter(action, "action");
    RecyclerView findCachedView = (RecyclerView) findCachedView(R.id.recyclerView);
    if (findCachedView != null) {
      action.invoke(findCachedView);
    }
  }
}
