/*
 * Turns the enter key or the keyboard's send action in the message box into a send through the
 * fragment.
 */
package app.session.chat.ui;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SendOnEnterListener implements TextView.OnEditorActionListener {
    public final BaseSessionFragment fragment;

    public SendOnEnterListener(BaseSessionFragment baseSessionFragment) {
        this.fragment = baseSessionFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Sends on the enter key or on the keyboard's send action
        if ((keyEvent == null || keyEvent.getKeyCode() != 66) && i != 4) {
            // Returning false lets the view handle other actions. For example, a null event with
            // action 6 ends here.
            return false;
        }
        // The fragment's result becomes the return value, so it decides whether the event counts
        // as consumed.
        return fragment.sendMessageAndConsume();
    }
}
