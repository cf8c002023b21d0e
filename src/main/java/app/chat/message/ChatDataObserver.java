/*
 * Receives the (messages, loading, keyword) state and stores each part on the MessageListFragment.
 * It then updates the empty view, passes the data to the Epoxy controller and decides whether to
 * reset the list position.
 */
package app.chat.message;

import com.airbnb.epoxy.Typed3EpoxyController;

import java.util.List;

import androidx.lifecycle.Observer;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ChatDataObserver<T> implements Observer<T> {

    public final MessageListFragment chat;

    public ChatDataObserver(MessageListFragment messageListFragment) {
        this.chat = messageListFragment;
    }

    @Override
    public final void onChanged(T t) {
        // First, second and third hold the messages, the loading flag and the highlight keyword,
        // as built by ListStateMapper.
        Triple state = (Triple) t;
        boolean isEmpty = ((List) state.getFirst()).isEmpty();
        this.chat.updateEmptyState(isEmpty);
        chat.messages = (List) state.getFirst();
        chat.showLoading = ((Boolean) state.getSecond()).booleanValue();
        chat.highlightKeyword = (String) state.getThird();
        Typed3EpoxyController controller = chat.messageController;
        if (controller != null) {
            controller.setData(chat.messages, chat.showLoading, chat.highlightKeyword);
            // A pending auto-scroll wins and is consumed at once, so only the first data set after
            // it is enabled resets the list this way.
            if (this.chat.autoScrollEnabled) {
                this.chat.autoScrollEnabled = false;
                this.chat.resetList();
                return;
            }
            // ScrollNearBottomCheck sets this flag inside withRecyclerView; the list is reset only
            // if the flag is true afterwards, otherwise the scroll position is left as it is.
            Ref.BooleanRef nearBottom = new Ref.BooleanRef();
            nearBottom.element = false;
            chat.withRecyclerView(new ScrollNearBottomCheck(chat, nearBottom));
            if (nearBottom.element) {
                this.chat.resetList();
                return;
            }
            return;
        }
        // Reached only when messageController is still unset, so data must not arrive before the
        // controller is assigned.
        Intrinsics.throwUninitializedPropertyAccessException("messageController");
        throw null;
    }
}
