package app.chat.message;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Sets nearBottom when the list, as last laid out, showed the whole of its last bubble
 * (ScrollYTracker's pageOffset), so new messages are followed only while the user has not scrolled
 * back to older ones.
 */
public final class ScrollNearBottomCheck extends Lambda implements Function1 {
    public final MessageListFragment chat;
    public final Ref.BooleanRef nearBottom;

    public ScrollNearBottomCheck(MessageListFragment chat, Ref.BooleanRef nearBottom) {
        super(1);
        this.chat = chat;
        this.nearBottom = nearBottom;
    }

    @Override
    public Object invoke(Object obj) {
        RecyclerView recyclerView = (RecyclerView) obj;
        if (chat.pageOffset >= 0 || !recyclerView.canScrollVertically(1)) {
            nearBottom.element = true;
        }
        return Unit.INSTANCE;
    }
}
