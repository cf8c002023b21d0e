/*
 * Opens a chat through the IM view model. It resolves the chat's user id and starts an
 * OpenChatCoroutine with the chat and that id.
 */
package app.session.chat.ui;

import app.call.ui.UserIdResolver;
import app.im.chat.IMViewModel;
import app.im.chat.OpenChatCoroutine;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import pb.Conversation;

public final class OpenChatAction extends Lambda implements Function1 {
    public final Conversation.Chat chat;

    public OpenChatAction(Conversation.Chat chat) {
        super(1);
        this.chat = chat;
    }

    @Override
    public Object invoke(Object o) {
        IMViewModel viewModel = (IMViewModel) o;
        Intrinsics.checkNotNullParameter(viewModel, "$receiver");
        Conversation.Chat chat = this.chat;
        // The user id comes from UserIdResolver for this chat. A null id goes to
        // Intrinsics.throwNpe, which throws a NullPointerException, so no coroutine is started.
        Long resolveUserId = UserIdResolver.INSTANCE.getUserId(chat);
        if (resolveUserId != null) {
            long longValue = resolveUserId.longValue();
            Intrinsics.checkNotNullParameter(chat, "chat");
            // launchIn gets null as its first argument and runs the coroutine on the view model.
            viewModel.launchIn(null, new OpenChatCoroutine(viewModel, chat, longValue, null));
            return Unit.INSTANCE;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
