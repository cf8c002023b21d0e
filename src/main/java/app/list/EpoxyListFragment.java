/*
 * Plugs an Epoxy controller into the ListFragment setup: a subclass builds the controller from the
 * view's context, and that controller's adapter becomes the RecyclerView adapter. onViewCreated
 * must create the controller before delegating, because the base class asks for the adapter during
 * its own setup. It keeps its own view cache, and its refresh and load-more handlers do nothing
 * unless overridden.
 */
package app.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class EpoxyListFragment<T extends EpoxyController> extends ListFragment<RecyclerView.Adapter<?>> {

  public final int layoutRes = R.layout.fragment_list_epoxy;

  public T controller;

  /**
   * Backs this class's findCachedView override. Because the base helpers call findCachedView,
   * their lookups land in this map.
   */
  public HashMap viewCache24;

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    Context context = view.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "view.context");
    // Must run before super.onViewCreated, because it calls createAdapter, which throws while
    // controller is unset.
    this.controller = createController(context);
    super.onViewCreated(view, bundle);
  }

  @Override
  public int getLayoutId() {
    return this.layoutRes;
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache24;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public View findCachedView(int viewId) {
    if (this.viewCache24 == null) {
      this.viewCache24 = new HashMap();
    }
    HashMap hashMap = this.viewCache24;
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

  /**
   * Returns the controller's adapter, so the list content comes from the models the controller
   * builds.
   */
  @Override
  public RecyclerView.Adapter<?> createAdapter() {
    T t = this.controller;
    if (t != null) {
      EpoxyControllerAdapter adapter = t.getAdapter();
      Intrinsics.checkNotNullExpressionValue(adapter, "controller.adapter");
      return adapter;
    }
    Intrinsics.throwUninitializedPropertyAccessException("controller");
    throw null;
  }

  /**
   * Throws if called before onViewCreated has created the controller.
   */
  public final T getController() {
    T t = this.controller;
    if (t == null) {
      Intrinsics.throwUninitializedPropertyAccessException("controller");
      throw null;
    }
    return t;
  }

  /**
   * super.onDestroyView already calls clearViewCache, which this class overrides to clear
   * viewCache24, so the map is empty after either call.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  /**
   * Called on every onViewCreated with the view's context. A recreated view gets a new controller
   * that replaces the old one.
   */
  public abstract T createController(Context context);

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
  }
}
