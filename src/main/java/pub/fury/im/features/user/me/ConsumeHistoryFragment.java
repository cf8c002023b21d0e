/*
 * Shows a list of consume log entries with a toolbar, a refresh layout and an empty placeholder.
 * onViewCreated applies refresh settings, wires the toolbar back button and starts a
 * ConsumeRefreshJob; onLoadMore starts another job the same way. ConsumeHistoryController turns
 * each ConsumeLog into a ConsumeHistoryItem model, and that model's holder writes title, time and
 * money into three text views. updateEmptyState resets the refresh layout and shows or hides the
 * empty view. Views found by id are cached in cachedViews until onDestroyView clears them.
 */
package pub.fury.im.features.user.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.TypedEpoxyController;
import com.cupidwell.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.list.EpoxyListFragment;
import app.model.ConsumeLog;
import app.account.dialog.ConsumeRefreshJob;
import app.account.dialog.RefreshResetFunction;
import app.ui.ids.ViewIds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import pub.fury.platform.ui.EmptyView;

public final class ConsumeHistoryFragment extends EpoxyListFragment {
  /**
   * Lazily created map from view id to found View. It is valid only for the current view
   * hierarchy, which is why onDestroyView clears it.
   */
  public HashMap cachedViews;
  /**
   * Returned by getLayoutId so the base class inflates fragment_consume_history.
   */
  public final int layoutResId;

  public ConsumeHistoryFragment() {
    this.layoutResId = R.layout.fragment_consume_history;
  }

  // Applies the given settings to the fragment's refresh layout.
  public static final void configureRefresh(ConsumeHistoryFragment fragment, Function1 settings) {
    fragment.withSmartRefresh(settings);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");

    // Each load-more gesture starts a new job bound to this fragment, just as the first load in
    // onViewCreated does.
    new ConsumeRefreshJob(this).start();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Applies the settings object held by ChargeHistoryFragment.DisableRefreshConfig before any
    // job is started.
    withSmartRefresh(ChargeHistoryFragment.DisableRefreshConfig.INSTANCE);
    ((MaterialToolbar)this.findCachedView(ViewIds.toolBar)).setNavigationOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Toolbar navigation goes through the same back handling as the base class.
        ConsumeHistoryFragment.this.handleBackPressed();
      }
    }));
    // The first load starts only after the refresh layout and toolbar have been set up.
    new ConsumeRefreshJob(this).start();
  }

  @Override
  public EpoxyController createController(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");

    // Returns a new controller on each call; its rows come from the List<ConsumeLog> set on it.
    return new ConsumeHistoryController();
  }


    @Override
    public int getLayoutId() {
      return this.layoutResId;
    }



  /**
   * Looks up a view under the fragment root and caches it by id. If the fragment has no view yet,
   * it returns null and caches nothing. If the lookup finds no view, it stores null, and the next
   * call treats that as a miss and searches again.
   */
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
    // Clearing after the view is destroyed stops findCachedView from returning views of the old
    // hierarchy when the fragment's view is recreated.
    this.clearViewCache();
  }

  /**
   * Resets the refresh layout through RefreshResetFunction. Then it shows the empty view when
   * isEmpty is true and hides it with GONE otherwise. A missing empty view is ignored.
   */
  public static final void updateEmptyState(final ConsumeHistoryFragment fragment, boolean isEmpty) {
    fragment.withSmartRefresh(RefreshResetFunction.INSTANCE);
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

  /**
   * Builds one model per log and uses the list position as the model id, so three logs get ids 0,
   * 1 and 2. A null list builds no models.
   */
  public static final class ConsumeHistoryController extends TypedEpoxyController<List<ConsumeLog>> {
    @Override
    public void buildModels(List<ConsumeLog> data) {
      if(data!=null){
        Iterator<ConsumeLog> iterator=data.iterator();
        int index=0;
        while(iterator.hasNext()){
          Object item=iterator.next();
          int nextIndex=index+1;
          // Guards against the position counter wrapping past Integer.MAX_VALUE into a negative
          // value.
          if(!(index >= 0)){
            CollectionsKt.throwIndexOverflow();
            throw null;
          }
          ConsumeLog log=(ConsumeLog)item;

          ConsumeHistoryFragment$ConsumeHistoryItem_ model = new ConsumeHistoryFragment$ConsumeHistoryItem_();
          model.id(index);
          model.time(log.time);
          model.money(log.coin);
          model.title(log.content);
          // addTo registers the model with this controller; only added models appear in the list.
          model.addTo(this);
          index = nextIndex;
        }
      }
    }
  }

  /**
   * Epoxy model bound to item_consume_history. Its three string attributes are copied into the
   * holder's text views on bind; money receives the log's coin value.
   */
  @EpoxyModelClass(layout = R.layout.item_consume_history)
  public abstract static class ConsumeHistoryItem extends EpoxyModelWithHolder<ConsumeHistoryFragment.ConsumeHistoryHolder> {
    @EpoxyAttribute
    public String title;

    @EpoxyAttribute
    public String money;

    @EpoxyAttribute
    public String time;

    /**
     * Each holder view is checked before use. A null one throws an uninitialized-property
     * exception named after the field, so bindView must have run on the holder first.
     */
    @Override
    public void bind(ConsumeHistoryFragment.ConsumeHistoryHolder holder) {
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

  /**
   * Holds the three text views of one row. bindView fills them from R.id.time, R.id.money and
   * R.id.title, and its not-null checks throw if the row layout lacks any of them.
   */
  public static final class ConsumeHistoryHolder extends EpoxyHolder {
    public TextView timeView;
    public TextView moneyView;
    public TextView titleView;



    @Override
    public void bindView( View itemView) {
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
