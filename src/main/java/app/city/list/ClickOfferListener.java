/*
 * Click listener that, when disableAfterClick is set, first makes the stored view unclickable and
 * then offers the target view to a channel; the view passed to onClick is not used.
 */
package app.city.list;

import android.view.View;

import kotlinx.coroutines.channels.SendChannel;

public final class ClickOfferListener implements View.OnClickListener {

    public ClickOfferListener(View view, boolean disableAfterClick, SendChannel _channel, View target) {
        this.view = view;
        this.disableAfterClick = disableAfterClick;
        this.channel = _channel;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (disableAfterClick) {
            this.view.setClickable(false);
        }
        // offer does not suspend; when the channel can't take the element the click is lost, as
        // the result is ignored.
        channel.offer(target);
    }

    public final SendChannel channel;
    public final boolean disableAfterClick;
    public final View view;
    public final View target;
}
