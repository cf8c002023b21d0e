package app.im.chat;

import android.util.Log;

import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import pb.Conversation;

/**
 * Resets the unread count of one chat.
 */
@DebugMetadata(c = "pub.fury.im.imsdk.IMViewModel$clearUnReadCount$1", f = "IMViewModel.kt", l = {}, m = "invokeSuspend")
public final class ClearUnreadCountCoroutine extends SuspendLambda implements Function1<Object, Object> {
	public final IMViewModel viewModel;
	public final long chatId;

	@Override
	public final Object invoke(Object completion) {
		Continuation continuation = (Continuation) completion;
		Intrinsics.checkNotNullParameter(continuation, "completion");
		return new ClearUnreadCountCoroutine(viewModel, chatId, continuation).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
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
			Intrinsics.checkNotNullExpressionValue(chat, "newChat");
			if (cache.updateChat(chat)) {
				viewModel.publishChatList(0);
				String s = new StringBuilder().append('[').append(chatId).append("] chat unread count clear").toString();
				if (s != null) {
					Log.i("IMViewModel", s.toString());
				}
			}
			return Unit.INSTANCE;
		}
		return Unit.INSTANCE;
	}

	public ClearUnreadCountCoroutine(IMViewModel viewModel, long chatId, Continuation completion) {
		super(1, completion);
		this.viewModel = viewModel;
		this.chatId = chatId;
	}
}
