/*
 * Opens the chat behind a tapped message notice. It records an analytics event with the message's
 * ids, type and label, switches to the conversation tab, then navigates to the chat's session
 * screen.
 */
package app.home

import app.analytics.Analytics
import app.call.ui.MessageLabelParamsAlt
import app.base.navigate
import app.call.ui.SessionFragment
import kotlinx.coroutines.delay
import com.cupidwell.R
import pb.Conversation.ChatMessage

class NoticeOpenAction(
  private val owner: NoticeChangeHandler,
  private val chatMessage: ChatMessage
) {
  suspend fun invoke() {
    val activity = owner.activity
    Analytics.track(
      "click_message_notice",
      MessageLabelParamsAlt(
        chatMessage.messageId,
        chatMessage.typeValue,
        chatMessage.messageLabel(activity),
        chatMessage.chatId,
        chatMessage.user.userId
      )
    )
    activity.selectTab(R.id.itemConversation)

    // With no chat for this chatId only the tab switch happens; otherwise navigation waits 160 ms
    // after it.
    owner.activity.viewModel.findChatById(chatMessage.chatId)?.let { chat ->
      delay(160)
      owner.activity.navigator.navigate(SessionFragment.bindChat(chat))
    }
  }
}
