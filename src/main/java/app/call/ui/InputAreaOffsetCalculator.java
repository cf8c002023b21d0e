/*
 * Converts a keyboard height into an offset for the input area. It uses measured heights of the
 * session fragment's message container and input area, together with the value getPendingCount
 * returns for that fragment.
 */
package app.call.ui;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ids.ViewIds;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import l0.t.c.j;

public final class InputAreaOffsetCalculator extends Lambda implements Function1 {
    public final SessionKeyboardHandler owner;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object value) {
        int keyboardHeight = ((Number) value).intValue();
        int statusBarHeight = SessionFragment.getPendingCount(this.owner.this$0);
        FrameLayout frameLayout = (FrameLayout) this.owner.this$0.findChildView(ViewIds.messageContainer);
        j.b(frameLayout, "messageContainer");
        int h = frameLayout.getMeasuredHeight() - statusBarHeight;
        ConstraintLayout inputArea = (ConstraintLayout) this.owner.this$0.findChildView(ViewIds.inputArea);
        j.b(inputArea, "inputArea");
        // If the container height minus the pending count is below the keyboard height, the result
        // is half the input area's height. Otherwise it is the input area height plus the keyboard
        // height minus the count. For example, with a container of 1000, a count of 50, a keyboard
        // of 600 and an input area of 120: 950 is not below 600, so the result is 670.
        return h < keyboardHeight ? (inputArea.getMeasuredHeight() / 2) + 0 : (inputArea.getMeasuredHeight() + keyboardHeight) - statusBarHeight;
    }

    public InputAreaOffsetCalculator(SessionKeyboardHandler keyboardHandler) {
        super(1);
        this.owner = keyboardHandler;
    }
}
