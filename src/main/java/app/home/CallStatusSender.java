package app.home;

import android.util.Log;

import app.call.ui.CallDependencies;
import app.call.ui.CallDependency;
import app.call.ui.callback.SendCallback;
import app.im.chat.IMViewModel;

import pb.Conversation;

import pub.fury.im.features.home.MainActivity;
import pub.fury.im.imsdk.impl.IMBaseActivity;

public final class CallStatusSender extends l0.t.c.k implements l0.t.b.q {
    public final /* synthetic */ MainActivity activity;

    public CallStatusSender(MainActivity mainActivity) {
        super(3);
        this.activity = mainActivity;
    }

    @Override
    public Object h(Object message, Object receiverId, Object status) {
        Conversation.ChatMessage aMessage = (Conversation.ChatMessage) message;
        // receiverId must be a Number and is widened to long. The status must be a ChatCallStatus.
        long aReceiverId = ((Number) receiverId).longValue();
        Conversation.ChatCallStatus aStatus = (Conversation.ChatCallStatus) status;
        l0.t.c.j.f(aMessage, "message");
        l0.t.c.j.f(aStatus, "status");
        IMBaseActivity context = this.activity;
        IMViewModel viewModel = context.getViewModel();
        l0.t.c.j.f(context, "context");
        l0.t.c.j.f(aMessage, "message");
        l0.t.c.j.f(aStatus, "status");
        l0.t.c.j.f(viewModel, "imViewModel");
        Log.i("CALL", "send new call status " + aStatus + " receiverId=" + aReceiverId);
        long chatId = aMessage.getChatId();
        long messageId = aMessage.getMessageId();
        l0.t.c.j.f(context, "context");
        l0.t.c.j.f(aStatus, "status");
        l0.t.c.j.f(viewModel, "imViewModel");
        try {
            CallDependency dependency = CallDependencies.dependency;
            // If the dependency or its user id is null, the send is abandoned before sendMessage
            // runs.
            if (dependency == null) {
                l0.t.c.j.k("dependency");
                throw null;
            }
            Long userId = dependency.getUserId();
            if (userId == null) {
                l0.t.c.j.j();
                throw null;
            }
            long currentUserId = userId;
            // The dependency is read again here to get the source, so both reads must find it set.
            CallDependency sourceDependency = CallDependencies.dependency;
            if (sourceDependency == null) {
                l0.t.c.j.k("dependency");
                throw null;
            }
            // chatId and aReceiverId both route the message and go into the payload together with
            // the original messageId.
            viewModel.sendMessage(chatId, aReceiverId,
                    h0.j.a.e.i0.i.R(aStatus, currentUserId, chatId, aReceiverId, sourceDependency.getSource(),
                            messageId), null, new SendCallback(null, null));
        } catch (Exception e) {
            // Any Exception from the block is only logged. The call still returns unit and nothing
            // is retried.
            Log.e("MessageSender", "sendLocationMessage error: " + e.getLocalizedMessage(), e);
        }
        return l0.n.a;
    }
}
