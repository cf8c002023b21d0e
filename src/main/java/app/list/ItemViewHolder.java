package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import l0.t.c.j;

/**
 * Holds the item view passed to the base holder. Subclasses show one item in bind.
 */
public abstract class ItemViewHolder<T> extends RecyclerView.a0 {

  public final View containerView;

  public abstract void bind(int position, T t);

  public ItemViewHolder(View containerView) {
    super(containerView);
    j.f(containerView, "containerView");
    this.containerView = containerView;
  }
}
