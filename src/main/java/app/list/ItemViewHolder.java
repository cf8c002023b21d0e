/*
 * Base holder for ItemAdapter rows: it keeps the inflated row as containerView, and subclasses
 * fill it in bind from the item at a given position.
 */
package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

  public final View containerView;

  public abstract void bind(int position, T t);

  public ItemViewHolder(View containerView) {
    super(containerView);
    Intrinsics.checkNotNullParameter(containerView, "containerView");
    this.containerView = containerView;
  }
}
