/*
 * Stateless singleton that turns a non-null chat into the value SessionFragment.bindChat returns
 * for it, so the shared INSTANCE can be reused.
 */
package app.call.ui;

import pb.Conversation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatSessionItemMapper extends Lambda implements Function1 {
    public static final ChatSessionItemMapper INSTANCE = new ChatSessionItemMapper();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object receiver) {
        Conversation.Chat chat = (Conversation.Chat) receiver;
        // A null chat throws here before bindChat is reached.
        Intrinsics.checkNotNullParameter(chat, "$receiver");
        return SessionFragment.bindChat(chat);
    }

    public ChatSessionItemMapper() {
        super(1);
    }
}
