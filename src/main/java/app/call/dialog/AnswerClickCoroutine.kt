package app.call.dialog

import android.view.View
import android.widget.TextView
import app.analytics.Analytics
import app.call.ui.ChatAndTargetParams
import app.resource.CallResourceIds
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

private suspend fun CallReceiveDialog.answerClickCoroutine(
    scope: ActorScope<View>,
    launchBinding: View,
    enterRoom: Boolean
) {
    for (it in scope.channel) {
        val tv = it as TextView
        // timerJob is cancelled before anything else is done for the answer.
        timerJob?.cancel()
        Analytics.track("answer_call_receive", ChatAndTargetParams(chatMessage.chatId, chatMessage.user.userId))
        // VIP-only sessions get the dialog straight away, with no charge attempted.
        if (Session.onlySupportVipOperation()) {
            tv.context.onlyVipDialog()
        } else {
            charge(tv.context, callbacks, vip = false) {
                // After yielding, the VIP-only state is checked again to pick which message to
                // show.
                yield()
                if (Session.onlySupportVipOperation()) {
                    CallResourceIds.charge_vip_ok_in_call_receive.show()
                    tv.context.onlyVipDialog()
                } else {
                    CallResourceIds.charge_vip_failed_in_call_receive.show()
                }
            }
        }
        // Clickability of launchBinding comes back 500 ms later, and only when enterRoom is set.
        delay(500)
        if (enterRoom) {
            launchBinding.isClickable = true
        }
    }
}
