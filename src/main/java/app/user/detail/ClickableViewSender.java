/*
 * Click listener that sends one fixed target view into a coroutine send channel, first making a
 * stored view unclickable when disableAfterClick is set, so later taps on it are blocked.
 */
package app.user.detail;

import android.view.View;

import kotlinx.coroutines.channels.SendChannel;

public final class ClickableViewSender implements View.OnClickListener
{
    @Override
    public final void onClick(final View clickable) {
        if (disableAfterClick) {
            // The stored view is disabled, which need not be the view passed to onClick.
            view.setClickable(false);
        }
        // offer does not suspend; when the channel cannot take the element at once it is not sent,
        // and the boolean result is ignored.
        channel.offer((Object)target);
    }
    
    public ClickableViewSender(final View view, final boolean disableAfterClick, final SendChannel o, final View target) {
        this.view = view;
        this.disableAfterClick = disableAfterClick;
        this.channel = o;
        this.target = target;
    }
    
    public final View view;
    public final boolean disableAfterClick;
    public final SendChannel channel;
    public final View target;
}
