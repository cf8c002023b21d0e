package app.payment

import android.content.Context
import android.util.Log
import app.base.Navigator
import app.base.showForResult
import app.common.error.ApiFailure
import app.common.error.Either
import app.common.error.MessageError
import app.common.error.apiCall
import app.payment.charge.ChargeCoinsDialog
import app.user.login.LoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Sends the buy request; on API error 60041 it offers purchases until coins reach targetUid, then
 * retries the request.
 */
class BuyPermissionCoroutine(
    private val context: Context,
    private val timeout: Long,
    private val sessionId: String?,
    private val targetUid: Int,
    private val listener: (suspend (Context) -> PurchaseOption?)?,
    private val navigator: Navigator?,
    private val type: PermissionType,
    private val category: ChargeCategory,
    private val callback: (() -> Unit)?,
    private val onRetry: ((coins: Int) -> Unit)?
) {

    suspend operator fun invoke(scope: CoroutineScope): Either<*, *>? {
        val sid = loginManager().getSid()
        // An empty sid is treated like a missing one, and no request is sent.
        if (sid.isNullOrEmpty()) {
            return Either.Left(MessageError("sid == null"))
        }
        val sendResult = apiCall { _: String ->
            PaymentApi.get().buyPermission(sid, timeout.toInt(), sessionId)
        }
        // Successes and failures that are not ApiFailure are returned unchanged.
        if (!sendResult.isLeft || sendResult.value !is ApiFailure) {
            return sendResult
        }
        // Only the error code 60041 leads to the purchase flow
        if ((sendResult.value as ApiFailure).code != 60041) {
            return sendResult
        }
        while (true) {
            // The retry is a new instance, so it sends the request again and can enter this loop
            // again on another 60041.
            if (loginManager().getCoins() >= targetUid) {
                return coroutineScope {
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
            // A listener, when given, is used instead of the dialog; with neither listener nor
            // navigator the option is null and the flow ends.
            val option = if (listener == null) {
                navigator?.showForResult<PurchaseOption>(
                    ChargeCoinsDialog.newInstance(type, targetUid, category)
                )
            } else {
                listener.invoke(context)
            }
            if (option == null) {
                Log.i("PaymentManager", "user canceled")
                return null
            }
            val payResult = coroutineScope {
                PayCoroutine(context, navigator, option, category, callback).invoke(this)
            } ?: return null
            if (payResult.isLeft) {
                return Either.Left(payResult.value)
            }
            // Reports the new balance, then loops back to the coin check; if still short, purchase
            // options are offered again.
            onRetry?.invoke(loginManager().getCoins())
        }
    }

    /**
     * Reuses the shared LoginManager, creating and storing one on first use.
     */
    private fun loginManager(): LoginManager =
        LoginManager.instance ?: LoginManager(context).also {
            LoginManager.instance = it
        }
}
