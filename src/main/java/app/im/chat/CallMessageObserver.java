package app.im.chat;

import androidx.lifecycle.Observer;

import pb.Conversation;

/**
 * @see CallManager#notifyIncomingCall
 */
public final class CallMessageObserver<T> implements Observer<T> {

  public final CallManager callManager;

  @Override
  public final void onChanged(T t) {
    Conversation.ChatMessage message = (Conversation.ChatMessage) t;
    if (ChatMessages.isCallMessage(message))
      callManager.notifyIncomingCall(message);
  }

  public CallMessageObserver(CallManager callManager) {
    this.callManager = callManager;
  }
}
