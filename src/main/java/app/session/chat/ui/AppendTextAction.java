/*
 * Appends the received string to the fragment's message box and then moves the cursor to the end
 * of the combined text.
 */
package app.session.chat.ui;

import android.widget.EditText;

import app.resources.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppendTextAction extends Lambda implements Function1 {
    public final BaseSessionFragment fragment;

    public AppendTextAction(BaseSessionFragment baseSessionFragment) {
        super(1);
        this.fragment = baseSessionFragment;
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        EditText findChildView = (EditText) fragment.findChildView(R.id.editMessage);
        if (findChildView != null) {
            // The text is added at the end, not at the cursor: "hi" plus " :)" gives "hi :)", and
            // the selection below is then set to 5, just after the last character.
            String newText = findChildView.getText() + str;
            findChildView.setText(newText);
            findChildView.setSelection(newText.length());
        }
        return Unit.INSTANCE;
    }
}
