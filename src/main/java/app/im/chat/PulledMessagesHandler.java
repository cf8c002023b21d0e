package app.im.chat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pb.Conversation;

/**
 * Passes call messages from a pulled message list to the {@link CallManager}.
 */
public final class PulledMessagesHandler extends Lambda implements Function2 {

  public final CallManager callManager;
  public final Context context;

  @Override
  public final Object invoke(Object chatId, Object messages) {
    ((Number) chatId).longValue();
    Iterable<Conversation.ChatMessage> received = (List<Conversation.ChatMessage>) messages;
    ArrayList<Conversation.ChatMessage> calls = new ArrayList<>();

    for (Conversation.ChatMessage message : received) {
      if (ChatMessages.isCallMessage(message))
        calls.add(message);
    }

    if (!calls.isEmpty()) {
      CallManager manager = this.callManager;
      ArrayList<Conversation.ChatMessage> noticeable = new ArrayList<>();
      ArrayList<Conversation.ChatMessage> others = new ArrayList<>();

      for (Conversation.ChatMessage it : calls) {
        Conversation.ChatMessage cached = manager.getCallCache().get(manager.callKey(it));
        it.getSendTime();
        System.currentTimeMillis();
        if (cached == null || cached.getContent().getCall().getStatusValue() < it.getContent().getCall().getStatusValue())
          noticeable.add(it);
        else
          others.add(it);
      }

      if (noticeable.isEmpty()) {
        Log.i("CALL", "no noticeable status call message in pulled list");

      } else {
        for (Conversation.ChatMessage message : CollectionsKt.sortedWith(noticeable, new MessageIdComparator<>())) {
          manager.notifyIncomingCall(message);
        }
      }
    }

    return Unit.INSTANCE;
  }


  public PulledMessagesHandler(final CallManager callManager, Context context) {
    super(2);
    this.callManager = callManager;
    this.context = context;
  }
}
