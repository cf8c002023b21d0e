package unnamed;

import java.util.List;

import app.core.main.features.conversation.session.chat.ChatViewModel;

import pb.Conversation;

/**
 * Forwards observed values into the target ChatViewModel, which it must be. Any mode outside 0..3
 * throws a NullPointerException.
 */
public final class ChatDataObserver<T> implements f0.r.t<T> {
    public final int mode;
    public final Object target;

    @Override // f0.r.t
    public final void a(T t) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        Long eventChatId = (Long) t;
                        long chatId = ((ChatViewModel) this.target).chatId;
                        // A null id is ignored, and the null check comes before unboxing.
                        if (eventChatId != null && eventChatId.longValue() == chatId) {
                            ((ChatViewModel) this.target).chatEventMatched.j(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                    throw null;
                } else {
                    Conversation.ChatMessage chatMessage = (Conversation.ChatMessage) t;
                    l0.t.c.j.b(chatMessage, "chatMessage");
                    // Messages for other chats are dropped.
                    if (chatMessage.getChatId() == ((ChatViewModel) this.target).chatId) {
                        ((ChatViewModel) this.target).incomingMessage.j(chatMessage);
                    }
                }
            } else {
                // The list is posted, and a summary derived from the same list is posted after it.
                List list = (List) t;
                ((ChatViewModel) this.target).messageList.j(list);
                ((ChatViewModel) this.target).messageSummary.j(h0.j.a.e.i0.i.X0(list));
            }
        } else {
            ((ChatViewModel) this.target).chat.j((Conversation.Chat) t);
        }
    }

    public ChatDataObserver(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
