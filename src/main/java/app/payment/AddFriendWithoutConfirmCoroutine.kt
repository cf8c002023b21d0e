package app.payment

import android.content.Context
import app.base.Navigator
import app.common.error.Either
import app.common.error.Failure
import app.common.error.MessageError
import app.common.error.Success
import app.common.executor.AppExecutors
import app.request.ApiRequester
import app.user.login.LoginManager
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope

/**
 * A missing or empty sid, or a failed request, gives Failure. A null return from buyNecessary
 * gives null. With no necessity in the response, login info is refreshed and Success(null) is
 * returned.
 */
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
    val sid = loginManager.sid
    if (sid.isNullOrEmpty()) {
        return@coroutineScope Failure(MessageError("sid == null"))
    }
    // dispatcher over the shared executor; the request below does not take it
    AppExecutors.executor().asCoroutineDispatcher()
    val apiResponse = ApiRequester.request {
        // targetUid is narrowed to Int, so values above Int.MAX_VALUE wrap. For example,
        // 2147483648 is sent as -2147483648.
        PaymentApi.default().addFriend(sid, source, targetUid.toInt())
    }
    val (failure, addFriendResponse) = apiResponse.toPair()
    if (failure != null) {
        Failure(failure)
    } else {
        val necessaryModel = addFriendResponse?.necessity
        if (necessaryModel != null) {
            val order = buyNecessary(
                necessaryModel,
                context,
                callback,
                onCancel,
                ChargeStyle.FRIENDS,
                PaymentSource.FRIENDS,
                targetUid,
                onSuccess,
                onError
            ) ?: return@coroutineScope null
            // After a non-Left purchase, the whole add-friend request runs again. It repeats for
            // as long as the response keeps carrying a necessity.
            if (order.isLeft()) Failure(order.leftValue)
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
