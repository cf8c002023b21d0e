package app.home;

import pb.Conversation;

import pub.fury.im.features.conversation.session.message.NoticeView;
import pub.fury.im.features.home.MainActivity;

public final class NoticeChangeHandler extends l0.t.c.k implements l0.t.b.l {
    public final /* synthetic */ MainActivity activity;

    public NoticeChangeHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object n(Object p1) {
        NoticeView noticeView = (NoticeView) p1;
        l0.t.c.j.f(noticeView, "$receiver");
        Conversation.ChatMessage chat = noticeView.message;
        // The message is read before the notice is dismissed. Both branches then schedule their
        // work through runOnUI.
        MainActivity.dismissNewMessageNoticeFor(this.activity);
        // Without a message, the scroll action is used instead of opening that message.
        if (chat == null) {
            this.activity.runOnUI(new ScrollToConversationAction(this, null));
        } else {
            this.activity.runOnUI(new NoticeOpenAction(this, chat, null));
        }
        return l0.n.a;
    }
}
