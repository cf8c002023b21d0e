/*
 * Sends a permission purchase to PaymentApi, and when the server refuses with one specific error
 * code, it loops on topping up coins until the balance covers the cost. Each pass reads the coin
 * count from the shared LoginManager. If the balance is enough, a fresh instance repeats the whole
 * request; if not, coins are bought through the listener or a ChargeCoinsDialog, and onRetry is
 * given the new balance. The loop ends on cancellation, on a failed or null purchase, or with the
 * result of the repeated request.
 */
package app.payment

import android.content.Context
import android.util.Log
import app.base.Navigator
import app.base.showForResult
import app.common.error.ApiFailure
import app.common.error.Either
import app.account.AccountEntity
import app.network.apiCall
import app.payment.charge.ChargeCoinsDialog
import app.user.login.LoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class BuyPermissionCoroutine(
    private val context: Context,
    private val timeout: Long,
    private val sessionId: String?,
    private val targetUid: Int,
    private val listener: (suspend (Context) -> PaymentResultSource?)?,
    private val navigator: Navigator?,
    private val type: PermissionType,
    private val category: PaymentSource,
    private val callback: (() -> Unit)?,
    private val onRetry: ((coins: Int) -> Unit)?
) {

    suspend operator fun invoke(scope: CoroutineScope): Either<*, *>? {
        val sid = loginManager().getSid()
        if (sid.isNullOrEmpty()) {
            // isNullOrEmpty treats an empty sid like a missing one, and both return a Left before
            // any network call.
            return Either.Left<AccountEntity, Any?>(AccountEntity("sid == null"))
        }
        val sendResult = apiCall {
            // timeout is narrowed to Int, and a null sessionId is sent as an empty string.
            PaymentApi.default().buyPermission(sid, timeout.toInt(), sessionId.orEmpty())
        }
        // Successes, and failures that are not ApiFailure, go back to the caller unchanged.
        if (!sendResult.isLeft || sendResult.leftValue() !is ApiFailure) {
            return sendResult
        }
        // Only the error code 60041 leads to the purchase flow
        if ((sendResult.leftValue() as ApiFailure).code != 60041) {
            return sendResult
        }
        // The server found too few coins: the balance compared below is reloaded first, so a
        // stale one does not resend the request over and over.
        loginManager().loginInfo()
        while (true) {
            // targetUid is compared as a coin amount: with 50 coins and targetUid 40 the request
            // is retried, while with 30 a top-up is offered.
            if (loginManager().getCoins() >= targetUid) {
                return coroutineScope {
                    // The new instance starts again from the sid check, so if the same code comes
                    // back, the top-up loop runs again inside it.
                    BuyPermissionCoroutine(
                        context,
                        timeout,
                        sessionId,
                        targetUid,
                        listener,
                        navigator,
                        type,
                        category,
                        callback,
                        onRetry
                    ).invoke(this)
                }
            }
            // A listener, when given, replaces the dialog; with neither a listener nor a
            // navigator, option is null and the flow stops.
            val option = if (listener == null) {
                navigator?.showForResult<PaymentResultSource>(
                    ChargeCoinsDialog.newInstance(type, targetUid, category)
                )
            } else {
                listener.invoke(context)
            }
            if (option == null) {
                Log.i("PaymentManager", "user canceled")
                return null
            }
            val payResult = PaymentManager.buyProduct(context, navigator, option, category, callback ?: {})
                ?: return null
            if (payResult.isLeft) {
                // The purchase failure is rewrapped as a new Left with the same left value.
                return Either.Left<AccountEntity, Any?>(payResult.leftValue())
            }
            // After a successful purchase the loop repeats and rechecks the balance, and onRetry
            // gets the coin count as read at this point.
            onRetry?.invoke(loginManager().getCoins())
        }
    }

    /**
     * Creates the LoginManager on first use and stores it in LoginManager.instance, so later calls
     * reuse the same object.
     */
    private fun loginManager(): LoginManager =
        LoginManager.instance ?: LoginManager(context).also {
            LoginManager.instance = it
        }
}
