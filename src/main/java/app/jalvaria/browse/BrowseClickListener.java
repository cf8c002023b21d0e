/*
 * Click handler for one browse row. It captures the holder, user and position at bind time and
 * forwards them to the holder's callback, doing nothing when no callback is set.
 */
package app.jalvaria.browse;

import android.view.View;

import app.model.UserInfo;

public final class BrowseClickListener implements View.OnClickListener {
    public final BrowseViewHolder holder;
    public final UserInfo data;
    public final int position;

    @Override
    public final void onClick(View it) {
        BrowseViewHolder holder = this.holder;
        // The callback is read when the click happens, not when this handler is built, so it sees
        // whatever the holder holds at that moment.
        BrowseViewHolder.BrowseItemClickListener listener = holder.clickListener;
        if (listener != null) {
            listener.onItemAction(this.position, this.data, holder);
        }

    }

    public BrowseClickListener(BrowseViewHolder holder, UserInfo data, int position) {
        this.holder = holder;
        this.data = data;
        this.position = position;
    }
}
