/*
 * Fetches the chat partner's user info through the resolver dependency, with "chat" as the source.
 * It passes the result to runOnRightAsync, whose block refreshes the session, calls the optional
 * completion with the context and tells the model about the new friend.
 */
package app.session.chat.ui

import app.common.error.runOnRightAsync
import android.content.Context
import app.base.Navigator
import app.call.ui.UserIdResolver
import app.call.ui.queryUserInfo
import app.call.ui.refreshSession
import kotlinx.coroutines.CoroutineScope
import pb.Conversation

class AddFriendJob(
    private val model: SessionModel,
    private val chat: Conversation.Chat,
    private val context: Context,
    private val callback: Navigator,
    private val onComplete: ((Context) -> Unit)?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val either = UserIdResolver.dependency.queryUserInfo(context, callback, chat.user.userId, "chat")
        either.runOnRightAsync {
            UserIdResolver.dependency.refreshSession()
            onComplete?.invoke(context)
            // The model update runs through runOnMain as the last step of the block, after the
            // session refresh and the completion callback.
            model.runOnMain {
                model.onFriendAdded(chat, null)
            }
        }
    }
}
