/*
 * Click listener that pushes one fixed view into a channel, ignoring the view Android passes to
 * onClick.
 */
package app.home;

import android.view.View;

// Sends the clicked view to the channel, optionally disabling the target view first.
public final class ClickForwarder implements View.OnClickListener {
    public final View targetView;
    public final boolean disableOnClick;
    public final d0.a.l2.u channel;
    public final View clickedView;

    public ClickForwarder(View targetView, boolean disableOnClick, d0.a.l2.u channel, View clickedView) {
        this.targetView = targetView;
        this.disableOnClick = disableOnClick;
        this.channel = channel;
        this.clickedView = clickedView;
    }

    @Override
    public final void onClick(View it) {
        if (disableOnClick) {
            // Clickability is turned off before the offer, so the target is already unclickable
            // when the value is queued.
            targetView.setClickable(false);
        }
        // The view stored at construction is sent, not the it argument, so every click from this
        // listener sends the same value.
        channel.offer(clickedView);
    }
}
