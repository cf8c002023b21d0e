package app.home;

import android.view.View;

import app.analytics.Analytics;
import app.call.ui.MessageLabelParams;
import app.ui.ids.ViewIds;

import pb.Conversation;
import pb.User;

import pub.fury.im.features.conversation.session.message.NoticeView;
import pub.fury.im.features.home.MainActivity;

public final class CancelNoticeClickListener extends l0.t.c.k implements l0.t.b.l {
    public final /* synthetic */ MainActivity activity;

    public CancelNoticeClickListener(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object n(Object p1) {
        View it = (View) p1;
        // The clicked view is ignored. The message comes from the notice view, which must be a
        // NoticeView.
        Conversation.ChatMessage chatMessage = ((NoticeView) this.activity.findCachedViewById(ViewIds.noticeNewMessage)).message;
        // Nothing is tracked when the notice holds no message.
        if (chatMessage != null) {
            long chatId = chatMessage.getChatId();
            long messageId = chatMessage.getMessageId();
            int typeValue = chatMessage.getTypeValue();
            String title = h0.j.a.e.i0.i.U1(chatMessage, this.activity);
            User.UserInfo user = chatMessage.getUser();
            l0.t.c.j.b(user, "chatMessage.user");
            long userId = user.getUserId();
            // The title is sent as the label and must be non-null.
            l0.t.c.j.f(title, "label");
            Analytics.INSTANCE.track("cancel_message_notice", new MessageLabelParams(messageId, typeValue, title, chatId, userId));
        }
        return l0.n.a;
    }
}
