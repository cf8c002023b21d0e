package app.session.chat.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.cupidwell.R
import kotlinx.coroutines.channels.ActorScope
import pb.Conversation

/** The first chat shown on the screen loads its other user's online and friend state. */
class ChatUiObserver<T>(private val fragment: BaseSessionFragment, private val chat: Conversation.Chat) : Observer<T> {
    private var loaded = false

    override fun onChanged(value: T) {
        if (loaded) return
        loaded = true
        fragment.getSessionViewModel().refreshUserState(chat.user.userId)
    }
}

/** Add friend shows only while the other user is not a friend. */
class ChatCountObserver<T>(private val fragment: BaseSessionFragment) : Observer<T> {
    override fun onChanged(value: T) {
        fragment.findChildView(R.id.addFriend)?.visibility = if (value == true) View.GONE else View.VISIBLE
    }
}

/**
 * The add-friend button's clicks: each adds the chat's user as a friend for coins (AddFriendJob),
 * then makes [view] clickable again when [reenable] is set.
 */
class AddFriendCoroutine(
    private val view: View,
    private val reenable: Boolean,
    private val onComplete: ((Context) -> Unit)?,
    private val fragment: BaseSessionFragment,
    private val chat: Conversation.Chat
) : suspend (ActorScope<View>) -> Unit {
    override suspend fun invoke(scope: ActorScope<View>) {
        for (clicked in scope.channel) {
            fragment.navigator?.let { AddFriendJob(fragment.getSessionViewModel(), chat, clicked.context, it, onComplete)(scope) }
            if (reenable) view.isClickable = true
        }
    }
}
