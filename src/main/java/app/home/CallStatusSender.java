/*
 * Sends a call-status message about a chat message through the main activity's IM view model. It
 * is invoked as a three-argument function with the message, receiver id and status. It reads the
 * chat and message ids from the message and the current user's id from LoginManager. It then
 * builds a call-status request and hands it to sendMessage for that chat and receiver. Errors
 * raised inside the try block are logged instead of thrown, and Unit is returned.
 */
package app.home;

import android.util.Log;

import app.im.chat.CallStatusRequestKt;
import app.user.login.LoginManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.im.chat.IMViewModel;

import pb.Conversation;

import pub.fury.im.features.home.MainActivity;
import pub.fury.im.imsdk.impl.IMBaseActivity;

public final class CallStatusSender extends Lambda implements Function3 {
    public final /* synthetic */ MainActivity activity;

    public CallStatusSender(MainActivity mainActivity) {
        super(3);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke(Object message, Object receiverId, Object status) {
        // The arguments arrive untyped, so these casts fix their order: message first, then the
        // receiver id as any Number, then the status. A wrong order fails with ClassCastException
        // before anything is logged or sent.
        Conversation.ChatMessage aMessage = (Conversation.ChatMessage) message;
        long aReceiverId = ((Number) receiverId).longValue();
        Conversation.ChatCallStatus aStatus = (Conversation.ChatCallStatus) status;
        Intrinsics.checkNotNullParameter(aMessage, "message");
        Intrinsics.checkNotNullParameter(aStatus, "status");
        IMBaseActivity context = this.activity;
        IMViewModel viewModel = context.getViewModel();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(aMessage, "message");
        Intrinsics.checkNotNullParameter(aStatus, "status");
        Intrinsics.checkNotNullParameter(viewModel, "imViewModel");
        Log.i("CALL", "send new call status " + aStatus + " receiverId=" + aReceiverId);
        long chatId = aMessage.getChatId();
        long messageId = aMessage.getMessageId();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(aStatus, "status");
        Intrinsics.checkNotNullParameter(viewModel, "imViewModel");
        try {
            LoginManager dependency = LoginManager.getInstance(context);
            if (dependency == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dependency");
                throw null;
            }
            // A null uid throws a NullPointerException here. The catch below handles it, so no
            // request is sent and only an error is logged.
            Long userId = dependency.getUid();
            if (userId == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            long currentUserId = userId;
            // The source is "", the one CallDependencyImpl.getSource gives (that class is not built).
            LoginManager sourceDependency = dependency;
            if (sourceDependency == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dependency");
                throw null;
            }
            // The request carries the current user, the receiver, the chat id and the original
            // message id, which ties the new status to that call message.
            viewModel.sendMessage(chatId, aReceiverId,
                    CallStatusRequestKt.callStatusRequest(aStatus, currentUserId, chatId, aReceiverId, "",
                            messageId), null, null);
        } catch (Exception e) {
            Log.e("MessageSender", "sendLocationMessage error: " + e.getLocalizedMessage(), e);
        }
        return Unit.INSTANCE;
    }
}
