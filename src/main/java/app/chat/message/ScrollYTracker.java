/*
 * Logs each vertical scroll delta. For linear layouts it also records in the fragment's pageOffset
 * the gap between the last visible child's bottom and the list's padded bottom edge.
 */
package app.chat.message;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollYTracker extends RecyclerView.OnScrollListener {
    public final MessageListFragment chat;

    public ScrollYTracker(MessageListFragment fragment) {
        this.chat = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        String str = "on scrolled y=" + dy;
        if (str != null) {
            Log.d("SCROLL", str.toString());
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int childCount = recyclerView.getChildCount();
            // With no children, the previous pageOffset is kept; for example height 1000, bottom
            // padding 20 and last child bottom 900 give 80, and a negative value means the last
            // child reaches past the padded edge.
            if (childCount > 0) {
                View childAt = recyclerView.getChildAt(childCount - 1);
                // Space left between the last child and the bottom of the list
                this.chat.pageOffset = (recyclerView.getHeight() - recyclerView.getPaddingBottom()) - childAt.getBottom();
            }
        }
    }
}
