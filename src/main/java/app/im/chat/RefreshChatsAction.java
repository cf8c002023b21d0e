package app.im.chat;

import java.util.List;

import app.account.AccountEntity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pb.Conversation;

public final class RefreshChatsAction extends Lambda implements Function1 {
	public final IMViewModel viewModel;
	public final long chatId;

	@Override
	public Object invoke(Object it) {
		it = (AccountEntity) it;
		if (it == null) {
			List<Conversation.Chat> chats = viewModel.getChatList().getValue();
			viewModel.loadChatMessages(chatId, chats == null ? CollectionsKt.emptyList() : chats);
		}


		return Unit.INSTANCE;
	}

	public RefreshChatsAction(IMViewModel viewModel, long chatId) {
		super(1);
		this.viewModel = viewModel;
		this.chatId = chatId;
	}
}
