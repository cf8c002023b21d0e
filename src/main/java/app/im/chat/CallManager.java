package app.im.chat;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pb.Conversation;

/**
 * Keeps the latest message of each call and publishes call status changes.
 */
public final class CallManager extends ViewModel {

	public Function3<? super Conversation.ChatMessage, ? super Long, ? super Conversation.ChatCallStatus, Unit> onUpdateCallStatus;
	public IMViewModel imViewModel;
	/**
	 * call messages keyed by "chatId_messageId"
	 */
	public final Lazy callCache = LazyKt.lazy(CallManager.LinkedHashMapFactory.INSTANCE);
	/**
	 * emits call messages that have to be shown
	 */
	public final MutableLiveData<Conversation.ChatMessage> callEvents = new MutableLiveData<>();


	/** getCachedMessage under the name the call screens call. */
	public final Conversation.ChatMessage findMessage(Conversation.ChatMessage message) {
		return getCachedMessage(message);
	}

	public final Conversation.ChatMessage getCachedMessage(Conversation.ChatMessage message) {
		Intrinsics.checkNotNullParameter(message, "message");
		return (Conversation.ChatMessage) this.getCallCache().get(this.callKey(message));
	}

	public final String callKey(Conversation.ChatMessage message) {
		return message.getChatId() + "_" + message.getMessageId();
	}


	/**
	 * Publishes a call message unless the cached message of that call already has the same or a higher status.
	 */
	public final void notifyIncomingCall(Conversation.ChatMessage message) {

		Conversation.ChatMessage oldMsg = (Conversation.ChatMessage) this.getCallCache().get(callKey(message));
		if (oldMsg == null) {
			Log.i("CALL", "new call incoming, notify it " + callKey(message));
			getCallCache().put(callKey(message), message);
			callEvents.setValue(message);
			return;
		}

		if (oldMsg.getContent().getCall().getStatusValue() >= message.getContent().getCall().getStatusValue()) {
	          Log.i("CALL", "has high status (local:" + oldMsg.getContent().getCall().getStatus() + " new:" + message.getContent().getCall().getStatus() + ") , ignore this call message " + this.callKey(message));
	          return;
		}

		Log.i("CALL", "notify call request " + message.getMessageId() + " status=" + message.getContent().getCall().getStatus());
		getCallCache().put(callKey(message), message);
		callEvents.setValue(message);
		imViewModel.applyNewMessage(message.getChatId(), message.getMessageId(), message);
	}

	public final void applyCallUpdate(Conversation.ChatMessage message, Conversation.ChatMessage updated, Conversation.ChatCallStatus status) {
        getCallCache().put(callKey(message), updated);
        imViewModel.applyNewMessage(message.getChatId(),
                                    message.getMessageId(), updated);
        long peerId = message.getIsMe() ? message.getReceiverId() : message.getSenderId();
        onUpdateCallStatus.invoke(message, peerId, status);
        callEvents.postValue(updated);
    }

    public final void updateCallStatus(long chatId, long msgId, Conversation.ChatCallStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        Conversation.ChatMessage message = (Conversation.ChatMessage) getCallCache().get(chatId + "_" + msgId);
        if (message == null) {
          message = imViewModel.cacheManager.getOrCreateMessageMap(chatId).get(msgId);
        }
        if (message != null) {
          // calls past status 2 are not updated any more
          if (message.getContent().getCall().getStatusValue() > 2) {
              return;
          }
          Log.e("CALL", "update call status " + message.getMessageId() + " to " + status);
          applyCallUpdate(message, ChatMessages.withCallStatus(message, status), status);
        }
    }

    public final void cancelCall(Conversation.ChatMessage message, Conversation.ChatCallStatus status) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(status, "status");

        Log.e("CALL", "cancel call request " + message.getMessageId());
        if (message.getContent().getCall().getStatusValue() > 2) {
          return;
        }
        applyCallUpdate(message, ChatMessages.withCallStatus(message, status), status);
    }

    public final Map<String, Conversation.ChatMessage> getCallCache() {
        return (Map) callCache.getValue();
    }

    public static final class LinkedHashMapFactory extends Lambda implements Function0 {

        public final static CallManager.LinkedHashMapFactory INSTANCE = new CallManager.LinkedHashMapFactory();

        @Override
        public final Map invoke() {
            return new LinkedHashMap();
        }

        public LinkedHashMapFactory() {
            super(0);

        }
    }
}
