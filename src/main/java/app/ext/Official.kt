package app.ext

import app.base.NavigatorActivity
import app.config.PaymentConfigHolder
import pub.fury.im.features.conversation.session.startCustomerServiceChat

/** Opens the chat with the official (customer-service) user that config/init names; nothing without one. */
fun NavigatorActivity?.openOfficial() {
    val activity = this ?: return
    val official = PaymentConfigHolder.config?.user?.id ?: return
    activity.runOnUI { startCustomerServiceChat(activity, official) }
}
