package app.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

import h0.a.a.n;
import h0.a.a.o;
import h0.o.a.b.f.i;

import java.util.HashMap;

import l0.t.c.j;

/**
 * List screen whose adapter is the adapter of an Epoxy-style controller built by createController.
 */
public abstract class EpoxyListFragment<T extends n> extends ListFragment<RecyclerView.e<?>> {

  public final int layoutRes = R.layout.fragment_list_epoxy;

  public T controller;

  /**
   * Kept separate from ListFragment's cache. findCachedView and clearViewCache here use only this
   * map.
   */
  public HashMap viewCache24;

  @Override
  public void G0(View view, Bundle bundle) {
    j.f(view, "view");
    Context context = view.getContext();
    j.b(context, "view.context");
    // Must run before super.G0, because super.G0 calls createAdapter, which throws while
    // controller is unset.
    this.controller = createController(context);
    super.G0(view, bundle);
  }

  @Override
  public int getLayoutRes() {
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

  @Override
  public RecyclerView.e<?> createAdapter() {
    T t = this.controller;
    if (t != null) {
      o adapter = t.getAdapter();
      j.b(adapter, "controller.adapter");
      return adapter;
    }
    j.k("controller");
    throw null;
  }

  /**
   * Throws if called before G0 has created the controller.
   */
  public final T getController() {
    T t = this.controller;
    if (t == null) {
      j.k("controller");
      throw null;
    }
    return t;
  }

  @Override
  public void r0() {
    super.r0();
    clearViewCache();
  }

  public abstract T createController(Context context);

  /**
   * Refresh and load-more do nothing by default. Subclasses override them to load data.
   */
  @Override
  public void onRefresh(i refreshLayout) {
    j.f(refreshLayout, "refreshLayout");
  }

  @Override
  public void onLoadMore(i refreshLayout) {
    j.f(refreshLayout, "refreshLayout");
  }
}
