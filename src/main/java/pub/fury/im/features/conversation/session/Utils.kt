package pub.fury.im.features.conversation.session

import androidx.core.os.bundleOf
import app.account.dialog.ContactInfoFragment
import app.base.NavigatorActivity
import app.call.ui.ChatArrivedLauncherAlt
import app.util.startChat
import pb.Conversation

/** Opens the chat with the customer-service user [targetUid] on ContactInfoFragment, which reads it from "chat". */
suspend fun startCustomerServiceChat(session: NavigatorActivity, targetUid: Long) {
    val launcher = ChatArrivedLauncherAlt(session) {
        ContactInfoFragment().apply { arguments = bundleOf("chat" to (it as Conversation.Chat).toByteArray()) }
    }
    startChat(targetUid, session) { launcher.invoke(it) }
}
