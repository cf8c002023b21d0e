/*
 * Once a chat has opened, starts a user-detail refresh in the fragment's scope without awaiting
 * it, then calls PaymentManager.call with the flag true; MessageSendAction does the same with
 * false.
 */
package app.user.detail

import android.widget.LinearLayout
import app.payment.PaymentManager
import kotlinx.coroutines.launch
import pb.Conversation

internal class ChatSendAction(val layout: LinearLayout, val fragment: UserDetailFragment) {
    suspend operator fun invoke(chat: Conversation.Chat) {
        fragment.launch {
            fragment.userDetailViewModel.refreshUserDetail(null)
        }
        PaymentManager.call(
            layout.context,
            fragment.navigator,
            true,
            fragment.webRTCViewModel,
            fragment.imViewModel,
            chat
        )
    }
}
