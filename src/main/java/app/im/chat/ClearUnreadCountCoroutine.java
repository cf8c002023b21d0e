package app.im.chat;

import android.util.Log;

import java.util.Iterator;

import pb.Conversation;

/**
 * Resets the unread count of one chat.
 */
@l0.q.k.a.e(c = "pub.fury.im.imsdk.IMViewModel$clearUnReadCount$1", f = "IMViewModel.kt", l = {}, m = "invokeSuspend")
public final class ClearUnreadCountCoroutine extends l0.q.k.a.h_2 implements l0.t.b.l {
	public final IMViewModel viewModel;
	public final long chatId;

	@Override
	public final Object n(Object completion) {
		l0.q.d continuation = (l0.q.d) completion;
		l0.t.c.j.f(continuation, "completion");
		return new ClearUnreadCountCoroutine(viewModel, chatId, continuation).v(l0.n.a);
	}

	@Override
	public final Object v(Object result) {
		h0.j.a.e.i0.i.e3(result);
		Iterator<Conversation.Chat> iterator = viewModel.cacheManager.chats.iterator();
		Conversation.Chat target;
		do {
			if (!iterator.hasNext()) {
				target = null;
				break;
			}
			target = iterator.next();
		} while (target.getChatId() != chatId);
		if (target != null) {
			Conversation.Chat.Builder builder = (Conversation.Chat.Builder) target.toBuilder();
			builder.setUnreadTotal(0L);
			Conversation.Chat chat = builder.build();
			ChatCache cache = viewModel.cacheManager;
			l0.t.c.j.b(chat, "newChat");
			if (cache.updateChat(chat)) {
				IMViewModel.publishChatListDefaults(viewModel, 0, 1);
				String s = h0.b.c.a.a.l(new StringBuilder().append('['), chatId, "] chat unread count clear");
				if (s != null) {
					Log.i("IMViewModel", s.toString());
				}
			}
			return l0.n.a;
		}
		return l0.n.a;
	}

	public ClearUnreadCountCoroutine(IMViewModel viewModel, long chatId, l0.q.d completion) {
		super(1, completion);
		this.viewModel = viewModel;
		this.chatId = chatId;
	}
}
