/*
 * Sends a fixed target view into a coroutine SendChannel on each click through offer, which does
 * not suspend.
 */
package app.charge.vip;

import android.view.View;

import kotlinx.coroutines.channels.SendChannel;

public final class ChannelClickListener implements View.OnClickListener {

    public final View view;

    public final boolean shouldDisableOnClick;

    public final SendChannel channel;

    public final View target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Turns off clicks on the view given to the constructor, which need not be the view passed
        // to onClick.
        if (this.shouldDisableOnClick) {
            this.view.setClickable(false);
        }
        this.channel.offer(this.target);
    }

    public ChannelClickListener(View view, boolean disableOnClick, SendChannel channel, View target) {
        this.view = view;
        this.shouldDisableOnClick = disableOnClick;
        this.channel = channel;
        this.target = target;
    }
}
