/*
 * Reacts to each new chat value. On the first non-null chat, while the fragment's hasPendingShrink
 * flag is false, it logs a "view_session" event and attaches observers for chat info, loading
 * state and chat count, then sets the flag so this happens once per fragment. On every non-null
 * chat it sets the title to the user's nickname, adds a chat-count observer and wires the
 * add-friend button to a conflated actor. Finally it stores the chat on the fragment, so later
 * reads of fragment.chat see the latest value.
 */
package app.session.chat.ui;

import android.view.View;
import android.widget.TextView;

import app.analytics.Analytics;
import app.call.ui.TargetChatPairParams;
import app.resources.R;
import pb.Conversation;
import pb.User;
import unnamed.BooleanViewObserver;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.channels.ActorKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class ChatObserver<T> implements Observer<T> {
    public final BaseSessionFragment fragment;

    public ChatObserver(BaseSessionFragment baseSessionFragment) {
        this.fragment = baseSessionFragment;
    }

    @Override
    public final void onChanged(T t) {
        Conversation.Chat chat = (Conversation.Chat) t;
        if (chat != null) {
            BaseSessionFragment baseSessionFragment = fragment;
            // The flag guards one-time setup; setting it at the end of this block stops later chat
            // updates from registering the same three observers and logging the view event again.
            if (!baseSessionFragment.hasPendingShrink) {
                Intrinsics.checkNotNullParameter(chat, "chat");
                User.UserInfo user = chat.getUser();
                Intrinsics.checkNotNullExpressionValue(user, "chat.user");
                long userId = user.getUserId();
                long chatId = chat.getChatId();
                // The event carries the chat user's id and the chat id, both read from the same
                // chat object.
                Analytics.INSTANCE.track("view_session", new TargetChatPairParams(userId, chatId));
                Intrinsics.checkNotNullParameter(chat, "chat");
                baseSessionFragment.getSessionViewModel().chatInfo.observe(baseSessionFragment, new ChatUiObserver<>(baseSessionFragment, chat));
                baseSessionFragment.getSessionViewModel().loadingState.observe(baseSessionFragment, new BooleanViewObserver<>(0, baseSessionFragment));
                baseSessionFragment.getSessionViewModel().chatCount.observe(baseSessionFragment, new BooleanViewObserver<>(1, baseSessionFragment));
                fragment.hasPendingShrink = true;
            }
            BaseSessionFragment baseSessionFragment2 = fragment;
            if (baseSessionFragment2 == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(chat, "chat");
            TextView textView = (TextView) baseSessionFragment2.findChildView(R.id.title);
            Intrinsics.checkNotNullExpressionValue(textView, "title");
            User.UserInfo user2 = chat.getUser();
            Intrinsics.checkNotNullExpressionValue(user2, "chat.user");
            textView.setText(user2.getNickname());
            // This runs for every non-null chat update, so each update adds one more
            // ChatCountObserver to chatCount.
            baseSessionFragment2.getSessionViewModel().chatCount.observe(baseSessionFragment2, new ChatCountObserver<>(baseSessionFragment2));
            View view = (TextView) baseSessionFragment2.findChildView(R.id.addFriend);
            if (view != null) {
                // A CONFLATED actor keeps only the newest offered element, so rapid offers
                // collapse into one pending element for AddFriendCoroutine, which also receives
                // this chat.
                SendChannel channel = ActorKt.actor(GlobalScope.INSTANCE, Dispatchers.getMain(), Channel.CONFLATED, kotlinx.coroutines.CoroutineStart.DEFAULT, null, new AddFriendCoroutine(view, true, null, baseSessionFragment2, chat));
                // The same view is both the source that loses clickability and the element offered
                // to the actor.
                view.setOnClickListener(new ClickOfferListener(view, true, channel, view));
            }
        }
        BaseSessionFragment baseSessionFragment3 = fragment;
        if (baseSessionFragment3 == null) {
            throw null;
        }
        // A null chat leaves the stored chat unchanged.
        if (chat != null) {
            baseSessionFragment3.chat = chat;
        }
    }
}
