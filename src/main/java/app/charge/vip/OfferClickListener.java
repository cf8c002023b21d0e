/*
 * On each click, optionally makes the stored view unclickable, then passes the stored target view
 * to offer on the channel field.
 */
package app.charge.vip;

import android.view.View;

import d0.a.l2.u;

public final class OfferClickListener implements View.OnClickListener {

    public final View view;

    public final boolean shouldDisableOnClick;

    public final u channel;

    public final View target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The view disabled here is the one given to the constructor, not onClick's argument.
        if (this.shouldDisableOnClick) {
            this.view.setClickable(false);
        }
        this.channel.offer(this.target);
    }

    public OfferClickListener(View view, boolean disableOnClick, u channel, View target) {
        this.view = view;
        this.shouldDisableOnClick = disableOnClick;
        this.channel = channel;
        this.target = target;
    }
}
