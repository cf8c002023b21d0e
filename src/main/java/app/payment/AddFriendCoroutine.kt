/*
 * Handles a tap on add-friend. It logs a click event and reads the channel cost. When the user's
 * coins cover that cost, it asks for confirmation through a cost dialog shown via the navigator.
 * It then hands off to addFriendWithoutConfirm and logs a second event only when the result is a
 * Right. A null result means the flow stopped early: there was no cost in the config, no navigator
 * when a dialog was needed, or the dialog was dismissed or declined.
 */
package app.payment

import android.content.Context
import app.analytics.Analytics
import app.base.Navigator
import app.base.showForResult
import app.common.error.Either
import app.config.PaymentConfigHolder
import app.user.login.LoginManager
import com.android.billingclient.api.Purchase
import com.cupidwell.R
import kotlinx.coroutines.coroutineScope

suspend fun addFriend(
    targetUid: Long,
    source: String,
    context: Context,
    callback: Navigator?,
    onSuccess: (orderInfo: OrderInfo, purchase: Purchase) -> Unit = { _, _ -> },
    onError: (err: String) -> Unit = {},
    onCancel: () -> Unit = {}
): Either<*, *>? = coroutineScope {
    Analytics.track("click_friend_add", TargetUidSourceParams(targetUid, source))
    // Without a loaded payment config there is no price to compare against, so the whole flow
    // returns null before any login work or dialog.
    val cost = PaymentConfigHolder.config?.channel?.cost ?: return@coroutineScope null
    if (LoginManager.instance == null) {
        LoginManager.instance = LoginManager(context)
    }
    val loginManager = LoginManager.instance ?: throw UninitializedPropertyAccessException("instance")
    // The cost dialog is shown when the coins cover the cost. Below it, the request goes ahead
    // and the server's answer leads to the purchase flow.
    if (loginManager.getCoins() >= cost) {
        val callback = callback ?: return@coroutineScope null
        val dialog =
            CoinsCostDialog.Companion.newInstanceWithCost("Add friend", cost, R.drawable.ic_add_friend_cost)
        val confirmed = callback.showForResult<Boolean>(dialog) ?: return@coroutineScope null
        if (!confirmed) return@coroutineScope null
    }
    val result = addFriendWithoutConfirm(
        context,
        source,
        targetUid,
        callback,
        onSuccess,
        onError,
        onCancel
    )
    if (result?.isRight() == true) {
        Analytics.track(
            "friend_added",
            TargetUidSourceParams2(targetUid, source)
        )
    }
    return@coroutineScope result
}
