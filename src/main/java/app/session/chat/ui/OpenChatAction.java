package app.session.chat.ui;

import app.call.ui.UserIdResolver;
import app.im.chat.IMViewModel;
import app.im.chat.OpenChatCoroutine;
import pb.Conversation;

/**
 * Opens chat through the view model once the peer's user id is known.
 */
public final class OpenChatAction extends l0.t.c.k implements l0.t.b.l {
    public final Conversation.Chat chat;

    public OpenChatAction(Conversation.Chat chat) {
        super(1);
        this.chat = chat;
    }

    @Override
    public Object n(Object o) {
        IMViewModel viewModel = (IMViewModel) o;
        l0.t.c.j.f(viewModel, "$receiver");
        Conversation.Chat chat = this.chat;
        // A null user id makes this throw instead of opening, so callers must pass a chat that
        // UserIdResolver can resolve.
        Long resolveUserId = UserIdResolver.resolveUserId(chat);
        if (resolveUserId != null) {
            long longValue = resolveUserId.longValue();
            l0.t.c.j.f(chat, "chat");
            IMViewModel.launchIn$default(viewModel, null, new OpenChatCoroutine(viewModel, chat, longValue, null), 1);
            return l0.n.a;
        }
        l0.t.c.j.j();
        throw null;
    }
}
