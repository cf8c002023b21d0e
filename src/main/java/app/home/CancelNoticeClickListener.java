/*
 * Records an analytics event when the new-message notice is cancelled in the main activity. It
 * reads the message held by the notice view. If there is one, it tracks "cancel_message_notice"
 * with the message id, type value, a label from MessageLabels, the chat id and the sender's user
 * id. With no message, nothing is tracked.
 */
package app.home;

import android.view.View;

import app.analytics.Analytics;
import app.call.ui.MessageLabelParams;
import app.ui.ids.ViewIds;

import pb.Conversation;
import pb.User;

import pub.fury.im.features.conversation.session.message.NoticeView;
import pub.fury.im.features.home.MainActivity;

public final class CancelNoticeClickListener extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<View, kotlin.Unit> {
    public final /* synthetic */ MainActivity activity;

    public CancelNoticeClickListener(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public kotlin.Unit invoke(View it) {
        Conversation.ChatMessage chatMessage = ((NoticeView) this.activity.findViewById(ViewIds.noticeNewMessage)).getMessage();
        if (chatMessage != null) {
            long chatId = chatMessage.getChatId();
            long messageId = chatMessage.getMessageId();
            int typeValue = chatMessage.getTypeValue();
            String title = MessageLabels.messageLabel(chatMessage, this.activity);
            User.UserInfo user = chatMessage.getUser();
            // The sender must be present. A null user throws here, before any event is tracked.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(user, "chatMessage.user");
            long userId = user.getUserId();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "label");
            Analytics.INSTANCE.track("cancel_message_notice", new MessageLabelParams(messageId, typeValue, title, chatId, userId));
        }
        return kotlin.Unit.INSTANCE;
    }
}
