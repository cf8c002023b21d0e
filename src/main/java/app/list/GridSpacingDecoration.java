/*
 * Splits a fixed spacing across the columns of a grid so the columns come out roughly equal in
 * width. It can optionally add spacing on the outer edges and above the first row.
 */
package app.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    RecyclerView.ViewHolder holder;
    Intrinsics.checkNotNullParameter(outRect, "outRect");
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(state, "state");
    holder = parent.getChildViewHolder(view);
    // Despite its name this is the adapter position, or -1 when no holder is found. Java's % keeps
    // the sign, so -1 gives i = -1.
    int column = holder != null ? holder.getAdapterPosition() : -1;
    int i = column % this.spanCount;
    if (this.includeEdge) {
      // Example with spacing 10 and spanCount 3: left/right come out 10/3, 7/6 and 4/10. Each
      // inner gap is 3+7 or 6+4 = 10, and both outer edges are 10.
      outRect.left = this.spacing - ((this.spacing * i) / this.spanCount);
      outRect.right = ((i + 1) * this.spacing) / this.spanCount;
      if (column < this.spanCount) {
        outRect.top = this.spacing;
      }
      outRect.bottom = this.spacing;
      return;
    }
    // Without edges, the same numbers give left/right 0/7, 3/4 and 6/0, and only rows after the
    // first get a top gap.
    outRect.left = (this.spacing * i) / this.spanCount;
    outRect.right = this.spacing - (((i + 1) * this.spacing) / this.spanCount);
    if (column >= this.spanCount) {
      outRect.top = this.spacing;
    }
  }

  public GridSpacingDecoration(int spacing, int spanCount, boolean includeEdge) {
    this.spacing = spacing;
    this.spanCount = spanCount;
    this.includeEdge = includeEdge;
  }

  public final boolean includeEdge;
  public final int spacing;
  public final int spanCount;
}
