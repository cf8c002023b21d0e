/*
 * Sends the add-friend request, and when the server's answer carries a necessity model, runs the
 * purchase and then sends the request again. Results come back as Either values. Failure covers a
 * missing sid, a failed API call or a Left order. Success(null) comes once the answer has no
 * necessity, after the login info is reloaded. Null comes if the purchase step returns null. The
 * callbacks are not called here: onCancel goes to BuyNecessaryCoroutine, and all of them go to the
 * recursive call.
 */
package app.payment

import android.content.Context
import app.base.Navigator
import app.common.error.Either
import app.common.error.Failure
import app.account.AccountEntity
import app.common.error.Success
import app.common.error.toPair
import app.network.apiCall
import app.user.login.LoginManager
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.coroutineScope

suspend fun addFriendWithoutConfirm(
    context: Context,
    source: String,
    targetUid: Long,
    callback: Navigator?,
    onSuccess: (orderInfo: OrderInfo, purchase: Purchase) -> Unit,
    onError: (err: String) -> Unit,
    onCancel: () -> Unit
): Either<*, *>? = coroutineScope {
    if (LoginManager.instance == null) {
        LoginManager.instance = LoginManager(context)
    }
    val loginManager = LoginManager.instance ?: throw UninitializedPropertyAccessException("instance")
    val sid = loginManager.getSid()
    if (sid.isNullOrEmpty()) {
        return@coroutineScope Failure<AccountEntity, Any?>(AccountEntity("sid == null"))
    }
    val apiResponse = apiCall {
        PaymentApi.default().addFriend(sid, source, targetUid.toInt())
    }
    val (failure, addFriendResponse) = apiResponse.toPair()
    if (failure != null) {
        Failure<AccountEntity, Any?>(failure)
    } else {
        val necessaryModel = addFriendResponse?.necessity
        // Each round buys and retries while the answer keeps carrying a necessity model. A Left
        // order stops the loop with its left value as the Failure.
        if (necessaryModel != null) {
            val order = BuyNecessaryCoroutine(
                necessaryModel,
                context,
                callback,
                onCancel,
                ChargeStyle.FRIENDS,
                PaymentSource.FRIENDS,
                targetUid,
                null,
                null
            ).invoke(this) ?: return@coroutineScope null
            if (order.isLeft) Failure<Any?, Any?>(order.leftValue())
            else addFriendWithoutConfirm(context, source, targetUid, callback, onSuccess, onError, onCancel)
        } else {
            if (LoginManager.instance == null) {
                LoginManager.instance = LoginManager(context)
            }
            val currentLoginManager =
                LoginManager.instance ?: throw UninitializedPropertyAccessException("instance")
            currentLoginManager.loginInfo()
            Success(null)
        }
    }
}
