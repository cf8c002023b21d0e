package app.call.dialog

import android.view.View
import android.widget.TextView
import app.analytics.Analytics
import app.analytics.ExitReason
import app.call.ui.TypedChatParams
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay
import pb.Conversation

private suspend fun CallReceiveDialog.refuseClickCoroutine(
    scope: ActorScope<View>,
    launchBinding: View,
    enterRoom: Boolean
) {
    // Handles each view sent to the actor until its channel closes; each must be a TextView.
    for (it in scope.channel) {
        val tv = it as TextView
        Analytics.track("cancel_call_receive", TypedChatParams(ExitReason.Cancel, chatMessage.chatId, chatMessage.user.userId))
        reportCallStatus(Conversation.ChatCallStatus.CallStatus_Refuse, tv.context)
        exitRoom()
        // Clickability of launchBinding comes back 500 ms after leaving, and only when enterRoom
        // is set.
        delay(500)
        if (enterRoom) {
            launchBinding.isClickable = true
        }
    }
}
