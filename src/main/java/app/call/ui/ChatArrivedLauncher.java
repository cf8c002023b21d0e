/*
 * Reacts to a chat by posting a ChatArrivedLaunchTask to the session activity's runOnUI. It passes
 * itself into the task so the task can reach the stored callback and session. With no session
 * activity the chat is dropped and Unit is returned.
 */
package app.call.ui;

import pb.Conversation;

import app.base.NavigatorActivity;
import app.common.base.ScopedActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatArrivedLauncher extends Lambda implements Function1 {
    /**
     * Kept for the launch task; nothing in this class invokes it.
     */
    public final Function1 callback;
    public final NavigatorActivity session;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object value) {
        Conversation.Chat chat = (Conversation.Chat) value;
        Intrinsics.checkNotNullParameter(chat, "chat");
        ScopedActivity scopedActivity = this.session;
        if (scopedActivity == null) {
            return Unit.INSTANCE;
        }
        scopedActivity.runOnUI(new ChatArrivedLaunchTask(this, chat, null));
        return Unit.INSTANCE;
    }

    public ChatArrivedLauncher(NavigatorActivity sessionActivity, Function1 callback) {
        super(1);
        this.session = sessionActivity;
        this.callback = callback;
    }
}
