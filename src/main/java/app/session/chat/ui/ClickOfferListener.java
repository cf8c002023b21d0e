/*
 * On click, this listener can first make a source view unclickable and then offers a target view
 * to a send channel.
 */
package app.session.chat.ui;

import android.view.View;

import kotlinx.coroutines.channels.SendChannel;

public final class ClickOfferListener implements View.OnClickListener {
    public final View source;
    public final SendChannel channel;
    public final boolean disable;
    public final View target;

    public ClickOfferListener(View source, boolean disable, SendChannel channel, View target) {
        this.source = source;
        this.disable = disable;
        this.channel = channel;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.disable) {
            // Clickability is switched off before the offer, so a second tap cannot offer again
            // until other code turns it back on.
            this.source.setClickable(false);
        }
        // offer does not suspend, and its result is ignored here.
        this.channel.offer(this.target);
    }
}
