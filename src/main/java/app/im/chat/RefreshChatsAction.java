package app.im.chat;

import java.util.List;

import app.account.AccountEntity;

import pb.Conversation;

public final class RefreshChatsAction extends l0.t.c.k implements l0.t.b.l {
	public final IMViewModel viewModel;
	public final long chatId;

	@Override
	public Object n(Object it) {
		it = (AccountEntity) it;
		if (it == null) {
			List<Conversation.Chat> chats = viewModel.chatList.d();
			viewModel.loadChatMessages(chatId, chats == null ? l0.o.h_2.a_4 : chats);
		}


		return l0.n.a;
	}

	public RefreshChatsAction(IMViewModel viewModel, long chatId) {
		super(1);
		this.viewModel = viewModel;
		this.chatId = chatId;
	}
}
