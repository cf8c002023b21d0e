package app.im.chat;

import pb.Conversation;

/**
 * Builds a "chatId|lastMessageId" key for a chat.
 */
public final class ChatKeyFunction extends l0.t.c.k implements l0.t.b.l {
	public static final ChatKeyFunction INSTANCE = new ChatKeyFunction();

	@Override
	public Object n(Object it) {
		Conversation.Chat chat = (Conversation.Chat) it;
		l0.t.c.j.f(chat, "it");
		return chat.getChatId() + "|" + chat.getLastMessageId();
	}

	public ChatKeyFunction() {
		super(1);
	}
}
