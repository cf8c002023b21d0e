package pub.fury.im.features.user.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.TypedEpoxyController;
import com.cupidwell.R;
import com.google.android.material.appbar.MaterialToolbar;

import app.list.EpoxyListFragment;
import app.model.ConsumeLog;
import app.account.dialog.ConsumeHistoryModel;
import app.account.dialog.ConsumeRefreshJob;
import app.account.dialog.ResetNoMoreDataFunction;
import app.core.main.ui.ViewIds;

import h0.a.a.n;
import h0.a.a.q;
import h0.a.a.t;
import h0.o.a.b.f.i;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import pub.fury.platform.ui.EmptyView;

public final class ConsumeHistoryFragment extends EpoxyListFragment {
  public HashMap cachedViews;
  public final int layoutResId;

  public ConsumeHistoryFragment() {
    this.layoutResId = R.layout.fragment_consume_history;
  }

  // Applies the given settings to the fragment's refresh layout.
  public static final void configureRefresh(ConsumeHistoryFragment fragment, Function1 settings) {
    fragment.withSmartRefresh(settings);
  }

  @Override
  public void onLoadMore(i refreshLayout) {
    Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");

    launchJob(new ConsumeRefreshJob(this, null));
  }

  @Override
  public void onRefresh(i refreshLayout) {
    Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    withSmartRefresh(RefreshSetup.INSTANCE);
    ((MaterialToolbar)this.findCachedView(ViewIds.toolBar)).setNavigationOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        ConsumeHistoryFragment.this.handleBackPressed();
      }
    }));
    launchJob(new ConsumeRefreshJob(this, null));
  }

  @Override
  public n createController(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");

    return (n)(new ConsumeHistoryController());
  }


    @Override
    public int getLayoutId() {
      return this.layoutResId;
    }



  @Override
  public View findCachedView(int viewId) {
    if (this.cachedViews == null) {
      this.cachedViews = new HashMap();
    }
    View view = (View) this.cachedViews.get(viewId);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }
      view = root.findViewById(viewId);
      this.cachedViews.put(viewId, view);
    }
    return view;
  }


  @Override
  public void clearViewCache() {
    if (this.cachedViews != null) {
      this.cachedViews.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  public static final void updateEmptyState(final ConsumeHistoryFragment fragment, boolean isEmpty) {
    fragment.withSmartRefresh(ResetNoMoreDataFunction.INSTANCE);
    if (isEmpty) {
      EmptyView emptyView = (EmptyView) fragment.findCachedView(ViewIds.emptyView);
      if (emptyView != null) {
        emptyView.setVisibility(View.VISIBLE);
      }
    } else {
      EmptyView emptyView = (EmptyView) fragment.findCachedView(ViewIds.emptyView);
      if (emptyView != null) {
        emptyView.setVisibility(View.GONE);
      }
    }
  }

  public static final class ConsumeHistoryController extends TypedEpoxyController<List<ConsumeLog>> {
    @Override
    public void buildModels(List<ConsumeLog> data) {
      if(data!=null){
        Iterator<ConsumeLog> iterator=data.iterator();
        int index=0;
        while(iterator.hasNext()){
          Object item=iterator.next();
          int nextIndex=index+1;
          if(!(index >= 0)){
            h0.j.a.e.i0.i.d3();
            throw null;
          }
          ConsumeLog log=(ConsumeLog)item;

          ConsumeHistoryModel model = new ConsumeHistoryModel();
          model.setValues(index);
          model.setLogTime(log.time);
          model.setMoneyStr(log.coin);
          model.setTitleStr(log.content);
          addInternal(model);
          model.t((n) this);
          index = nextIndex;
        }
      }
    }
  }

  public abstract static class ConsumeHistoryItem extends t<ConsumeHistoryFragment.ConsumeHistoryHolder> {
    public String title;

    public String money;

    public String time;

    @Override
    public void u(ConsumeHistoryFragment.ConsumeHistoryHolder holder) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      TextView textView = holder.titleView;
      if (textView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("title");
        throw null;
      }

      textView.setText((CharSequence)this.title);
      textView = holder.timeView;
      if (textView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("time");
        throw null;
      }

      textView.setText((CharSequence)this.time);
      textView = holder.moneyView;
      if (textView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("money");
        throw null;
      }

      textView.setText((CharSequence)this.money);
    }
  }

  public static final class ConsumeHistoryHolder extends q {
    public TextView timeView;
    public TextView moneyView;
    public TextView titleView;



    @Override
    public void a( View itemView) {
      Intrinsics.checkParameterIsNotNull(itemView, "itemView");
      View childView = itemView.findViewById(R.id.time);
      Intrinsics.checkExpressionValueIsNotNull(childView, "itemView.findViewById(R.id.time)");
      this.timeView = (TextView) childView;
      childView = itemView.findViewById(R.id.money);
      Intrinsics.checkExpressionValueIsNotNull(childView, "itemView.findViewById(R.id.money)");
      this.moneyView = (TextView) childView;
      childView = itemView.findViewById(R.id.title);
      Intrinsics.checkExpressionValueIsNotNull(childView, "itemView.findViewById(R.id.title)");
      this.titleView = (TextView) childView;
    }
  }
}
