package app.paykit.dana

import android.app.Activity
import app.account.AccountEntity
import app.base.Navigator
import app.common.error.Either
import app.common.error.Success
import app.pay.PaymentCallback
import app.paykit.web.CHECKOUT_PATH

/**
 * Pays with the DANA wallet on the backend's checkout page: opens it for the order, then has the
 * order's status checked. Only a paid order counts; anything else is reported as failed.
 */
class DanaPayment(
    private val requireActivity: Activity,
    private val showPaymentSuccess: suspend (navigation: Navigator, sId: String, orderId: String) -> Boolean?,
    private val updatePayment: () -> Unit,
    private val checkFailed: (orderId: String, sn: String, amount: String) -> Unit,
    private val callSandBox: suspend (orderId: String, checkOutUrl: String) -> Any?,
) : PaymentCallback {

    override suspend fun pay(
        payTypeSn: String, productSn: String, amount: String, orderSn: String, sid: String, email: String,
        navigator: Navigator
    ): Either<AccountEntity, Any?>? {
        callSandBox(orderSn, CHECKOUT_PATH)
        if (showPaymentSuccess(navigator, sid, orderSn) != true) {
            checkFailed(orderSn, productSn, amount)
            return null
        }
        updatePayment()
        return Success(true)
    }
}
