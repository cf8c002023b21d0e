package pub.fury.im.features.conversation.session

import app.base.NavigatorActivity
import app.call.ui.ChatArrivedLauncherAlt
import app.call.ui.ChatFragmentFactory
import app.util.startChat

/** Opens the chat with the customer-service user [targetUid] on ContactInfoFragment (ChatFragmentFactory). */
suspend fun startCustomerServiceChat(session: NavigatorActivity, targetUid: Long) {
    val launcher = ChatArrivedLauncherAlt(session, ChatFragmentFactory.INSTANCE)
    startChat(targetUid, session) { launcher.invoke(it) }
}
