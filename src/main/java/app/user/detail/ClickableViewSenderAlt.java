/*
 * Click listener that pushes a fixed target view into a send channel on each tap, optionally
 * making a stored view unclickable first so a second tap has no effect.
 */
package app.user.detail;

import android.view.View;

import kotlinx.coroutines.channels.SendChannel;

public final class ClickableViewSenderAlt
implements View.OnClickListener {
    @Override
    public final void onClick(final View clickable) {
        if (disableAfterClick) {
            // Acts on the view given at construction, not on the clicked view passed in.
            view.setClickable(false);
        }
        // offer never waits, so a full channel drops this value and its false result goes
        // unchecked.
        channel.offer((Object)target);
    }

    public ClickableViewSenderAlt(final View view, final boolean panel, final SendChannel o, final View target) {
        this.view = view;
        disableAfterClick = panel;
        channel = o;
        this.target = target;
    }

    public final View view;
    public final boolean disableAfterClick;
    public final SendChannel channel;
    public final View target;
}
