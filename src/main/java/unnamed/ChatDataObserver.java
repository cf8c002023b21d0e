/*
 * Routes observed values into a SessionModel, with mode deciding how t is read: 0 stores the chat
 * info, 1 stores the message list and the question messages derived from it, 2 publishes a single
 * incoming message, and 3 signals a matching chat event.
 */
package unnamed;

import java.util.List;

import androidx.lifecycle.Observer;

import app.session.chat.ui.SessionModel;

import pb.Conversation;

/**
 * Forwards observed values into the target SessionModel, which it must be. Any mode outside 0..3
 * throws a NullPointerException.
 */
public final class ChatDataObserver<T> implements Observer<T> {
    public final int mode;
    public final Object target;

    @Override
    public final void onChanged(T t) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        Long eventChatId = (Long) t;
                        long chatId = ((SessionModel) this.target).chatId;
                        // A null id, or any id other than the model's chatId, leaves
                        // chatEventMatched untouched; with chatId 42, an event of 42 sets it to
                        // true and an event of 7 does nothing.
                        if (eventChatId != null && eventChatId.longValue() == chatId) {
                            ((SessionModel) this.target).chatEventMatched.setValue(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                    throw null;
                } else {
                    Conversation.ChatMessage chatMessage = (Conversation.ChatMessage) t;
                    // Messages that belong to other chats are dropped.
                    if (chatMessage.getChatId() == ((SessionModel) this.target).chatId) {
                        ((SessionModel) this.target).incomingMessage.setValue(chatMessage);
                    }
                }
            } else {
                // Both values are set from this same list, the second through
                // SessionModel.questionMessagesOf.
                List list = (List) t;
                ((SessionModel) this.target).messageList.setValue(list);
                ((SessionModel) this.target).questionMessages.setValue(SessionModel.questionMessagesOf(list));
            }
        } else {
            ((SessionModel) this.target).chatInfo.setValue((Conversation.Chat) t);
        }
    }

    public ChatDataObserver(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
