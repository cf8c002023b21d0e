package app.session.chat.ui;

import android.widget.EditText;

import app.resources.R;

/**
 * Appends the string to the field's current text by replacing the whole text, not by inserting at
 * the cursor. Nothing happens without the field.
 */
public final class AppendTextAction extends l0.t.c.k implements l0.t.b.l {
    public final BaseSessionFragment fragment;

    public AppendTextAction(BaseSessionFragment baseSessionFragment) {
        super(1);
        this.fragment = baseSessionFragment;
    }

    @Override
    public Object n(Object o) {
        String str = (String) o;
        l0.t.c.j.f(str, "it");
        EditText findChildView = (EditText) fragment.findChildView(R.id.editMessage);
        if (findChildView != null) {
            String newText = findChildView.getText() + str;
            findChildView.setText(newText);
            findChildView.setSelection(newText.length() - 1);
        }
        return l0.n.a;
    }
}
