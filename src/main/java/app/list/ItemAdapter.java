/*
 * Base RecyclerView adapter over a list it owns. Subclasses choose a layout per view type and wrap
 * the inflated view in an ItemViewHolder. Binding looks up the item, attaches a click handler that
 * forwards position, holder and item to the current listener, then lets the holder bind. setItems
 * replaces the whole list and refreshes every row.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public abstract class ItemAdapter<T, ViewHolder extends ItemViewHolder<T>> extends RecyclerView.Adapter {

  public ItemClickListener<T> listener;

  public final List<T> items = new ArrayList<>();

  public interface ItemClickListener<T> {
    void onItemClick(int position, ItemViewHolder<T> holder, T t);
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Object item;
    ItemViewHolder itemHolder = (ItemViewHolder) holder;
    Intrinsics.checkNotNullParameter(itemHolder, "holder");
    int count = getItemCount();
    // An out-of-range position or a null element skips both the click handler and bind, so a
    // recycled holder keeps its previous content and handler.
    if (position < 0 || count <= position) {
      item = null;
    } else {
      item = this.items.get(position);
    }
    if (item != null) {
      itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          // The listener is read at click time, so one set after binding still applies. The
          // position and item are the ones captured at bind time.
          ItemAdapter.ItemClickListener it = ItemAdapter.this.listener;
          if (it != null) {
            it.onItemClick(position, itemHolder, item);
          }
        }
      });
      itemHolder.bind(position, item);
    }
  }

  public abstract ViewHolder createViewHolder(View itemView, int i);

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false, so RecyclerView attaches the row itself while parent still supplies
    // the layout params.
    View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026viewType), parent, false)");
    return createViewHolder(view, viewType);
  }

  public abstract int getLayoutId(int i);

  public final void setOnItemClickListener(Function3<? super Integer, ? super ItemViewHolder<T>, ? super T, Unit> action) {
    Intrinsics.checkNotNullParameter(action, "action");
    this.listener = new ItemClickListener<T>() {
      @Override
      public void onItemClick(int i, ItemViewHolder<T> holder, T item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        action.invoke(i, holder, item);
      }
    };
  }

  /**
   * Elements are copied into the owned list, so later changes to newData don't reach the adapter.
   * Passing items itself empties the list, because clear runs before addAll.
   */
  public final void setItems(List<? extends T> newData) {
    Intrinsics.checkNotNullParameter(newData, "newData");
    List<T> items = this.items;
    items.clear();
    items.addAll(newData);
    notifyDataSetChanged();
  }
}
