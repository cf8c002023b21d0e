package app.chat.message;

import com.airbnb.epoxy.Typed3EpoxyController;

import java.util.List;

import f0.r.t;

import l0.t.c.j;
import l0.t.c.s;

public final class ChatDataObserver<T> implements t<T> {

    public final MessageListFragment chat;

    public ChatDataObserver(MessageListFragment messageListFragment) {
        this.chat = messageListFragment;
    }

    @Override
    public final void a(T t) {
        // Fields a, b and c hold the messages, the loading flag and the highlight keyword, as
        // built by ListStateMapper.
        l0.j state = (l0.j) t;
        boolean isEmpty = ((List) state.a).isEmpty();
        this.chat.updateEmptyState(isEmpty);
        chat.messages = (List) state.a;
        chat.showLoading = ((Boolean) state.b).booleanValue();
        chat.highlightKeyword = (String) state.c;
        Typed3EpoxyController controller = chat.messageController;
        if (controller != null) {
            controller.setData(chat.messages, chat.showLoading, chat.highlightKeyword);
            // A pending auto-scroll is used once and then cleared, so later updates reset only
            // when the list is already near the bottom.
            if (this.chat.autoScrollEnabled) {
                this.chat.autoScrollEnabled = false;
                this.chat.resetList();
                return;
            }
            // Stays false unless ScrollNearBottomCheck sets it.
            s nearBottom = new s();
            nearBottom.a = false;
            chat.withRecyclerView(new ScrollNearBottomCheck(chat, nearBottom));
            if (nearBottom.a) {
                this.chat.resetList();
                return;
            }
            return;
        }
        // Reaching here means messageController was never assigned.
        j.k("messageController");
        throw null;
    }
}
