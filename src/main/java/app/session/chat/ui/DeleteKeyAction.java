package app.session.chat.ui;

import android.view.KeyEvent;
import android.widget.EditText;

import app.resources.R;

/**
 * Removes one character from the message field by faking a key press.
 */
public final class DeleteKeyAction extends l0.t.c.k implements l0.t.b.a {
    public final BaseSessionFragment fragment;

    public DeleteKeyAction(BaseSessionFragment baseSessionFragment) {
        super(0);
        this.fragment = baseSessionFragment;
    }

    @Override
    public Object b() {
        EditText findChildView = (EditText) fragment.findChildView(R.id.editMessage);
        // This is a no-op when the message field is absent. Only the ACTION_DOWN (0) event is
        // dispatched, with no matching up event.
        if (findChildView != null) {
            // Simulates a press of the delete (backspace) key
            findChildView.dispatchKeyEvent(new KeyEvent(0, 67));
        }
        return l0.n.a;
    }
}
