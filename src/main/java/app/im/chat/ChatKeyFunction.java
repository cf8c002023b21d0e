package app.im.chat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pb.Conversation;

/**
 * Builds a "chatId|lastMessageId" key for a chat.
 */
public final class ChatKeyFunction extends Lambda implements Function1 {
	public static final ChatKeyFunction INSTANCE = new ChatKeyFunction();

	@Override
	public Object invoke(Object it) {
		Conversation.Chat chat = (Conversation.Chat) it;
		Intrinsics.checkNotNullParameter(chat, "it");
		return chat.getChatId() + "|" + chat.getLastMessageId();
	}

	public ChatKeyFunction() {
		super(1);
	}
}
