/*
 * Supplies the browse row layout and creates BrowseViewHolder instances, giving each one the
 * single callback passed at construction. The no-argument form leaves that callback null, so taps
 * are dropped.
 */
package app.jalvaria.browse;

import android.view.View;

import app.list.ItemAdapter;
import app.list.ItemViewHolder;

import com.cupidwell.R;

public final class BrowseItemDelegate extends ItemAdapter {
    public final BrowseViewHolder.BrowseItemClickListener clickListener;

    public BrowseItemDelegate() {
        this.clickListener = null;
    }

    public BrowseItemDelegate(BrowseViewHolder.BrowseItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        // The same layout resource is used by the like and chat delegates.
        return R.layout.item_conversation_jalvaria;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, int viewType) {
        BrowseViewHolder holder = new BrowseViewHolder(view);
        holder.clickListener = this.clickListener;
        return holder;
    }
}
