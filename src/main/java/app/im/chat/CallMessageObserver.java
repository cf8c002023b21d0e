package app.im.chat;

import f0.r.t;

import pb.Conversation;

/**
 * @see CallManager#notifyIncomingCall
 */
public final class CallMessageObserver<T> implements t<T> {

  public final CallManager callManager;

  @Override
  public final void a(T t) {
    Conversation.ChatMessage message = (Conversation.ChatMessage) t;
    if (h0.j.a.e.i0.i.N1(message))
      callManager.notifyIncomingCall(message);
  }

  public CallMessageObserver(CallManager callManager) {
    this.callManager = callManager;
  }
}
