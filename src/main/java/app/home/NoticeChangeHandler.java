/*
 * Handles a tap on the new-message notice in the main activity. It dismisses the notice, then
 * schedules work on the UI thread. When the notice held a message, it runs NoticeOpenAction with
 * that message; otherwise it runs ScrollToConversationAction.
 */
package app.home;

import pb.Conversation;

import pub.fury.im.features.conversation.session.message.NoticeView;
import pub.fury.im.features.home.MainActivity;

public final class NoticeChangeHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<NoticeView, kotlin.Unit> {
    public final /* synthetic */ MainActivity activity;

    public NoticeChangeHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public kotlin.Unit invoke(NoticeView noticeView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(noticeView, "$receiver");
        // The message is read before the notice is dismissed, and the captured value decides which
        // action runs.
        Conversation.ChatMessage chat = noticeView.getMessage();
        MainActivity.dismissNewMessageNoticeFor(this.activity);
        if (chat == null) {
            this.activity.runOnUI(c -> new ScrollToConversationAction(this).invoke(c));
        } else {
            this.activity.runOnUI(c -> new NoticeOpenAction(this, chat).invoke(c));
        }
        return kotlin.Unit.INSTANCE;
    }
}
