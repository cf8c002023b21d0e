/*
 * Reads the model's current chat info and IM view model, then forwards them with the context,
 * navigator and call manager to the resolver dependency's sendChatMessage.
 */
package app.session.chat.ui

import android.content.Context
import app.base.Navigator
import app.call.ui.UserIdResolver
import app.call.ui.sendChatMessage
import app.im.chat.CallManager
import kotlinx.coroutines.CoroutineScope

class SendCallJob(
    private val model: SessionModel,
    private val context: Context,
    private val navigator: Navigator,
    private val callManager: CallManager
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // If no chat info is loaded, the job returns without sending.
        val chat = model.chatInfo.value ?: return
        val imViewModel = model.imViewModel
        UserIdResolver.dependency.sendChatMessage(context, navigator, callManager, imViewModel, chat)
    }
}
