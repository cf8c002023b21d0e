/*
 * Works like ChatSendAction but takes the TextView's context and passes false to
 * PaymentManager.call; the refresh is launched in the fragment's scope and is not awaited before
 * the call.
 */
package app.user.detail

import android.widget.TextView
import app.payment.PaymentManager
import kotlinx.coroutines.launch
import pb.Conversation

internal class MessageSendAction(
    private val view: TextView,
    private val fragment: UserDetailFragment,
) {
    suspend operator fun invoke(chat: Conversation.Chat) {
        fragment.launch {
            fragment.userDetailViewModel.refreshUserDetail(null)
        }
        PaymentManager.call(
            view.context,
            fragment.navigator,
            false,
            fragment.webRTCViewModel,
            fragment.imViewModel,
            chat
        )
    }
}
