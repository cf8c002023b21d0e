/*
 * Sends a single delete key event to the fragment's message box when that box exists.
 */
package app.session.chat.ui;

import android.view.KeyEvent;
import android.widget.EditText;

import app.resources.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteKeyAction extends Lambda implements Function0 {
    public final BaseSessionFragment fragment;

    public DeleteKeyAction(BaseSessionFragment baseSessionFragment) {
        super(0);
        this.fragment = baseSessionFragment;
    }

    @Override
    public Object invoke() {
        EditText findChildView = (EditText) fragment.findChildView(R.id.editMessage);
        if (findChildView != null) {
            // Simulates a press of the delete (backspace) key
            findChildView.dispatchKeyEvent(new KeyEvent(0, 67));
        }
        return Unit.INSTANCE;
    }
}
