package app.paykit.web

import android.content.Intent
import android.net.Uri
import app.account.AccountEntity
import app.base.Navigator
import app.common.error.Either
import app.common.error.Success
import app.pay.PaymentCallback
import com.blankj.utilcode.util.ActivityUtils

/** The backend's web checkout page (host-relative). */
const val CHECKOUT_PATH = "shop/checkout"

/**
 * Pays on the backend's web checkout page: opens it for the order, then waits while the order's
 * status is queried. Only a paid order counts; anything else shows the payment error.
 */
class WebPayment(
    private val callSandBox: suspend (orderId: String, checkOutUrl: String) -> Any?,
    private val queryStatusDialog: suspend (orderId: String) -> Boolean?,
    private val updatePayment: () -> Unit,
    private val showPaymentError: () -> Unit,
) : PaymentCallback {

    override suspend fun pay(
        payTypeSn: String, productSn: String, amount: String, orderSn: String, sid: String, email: String,
        navigator: Navigator
    ): Either<AccountEntity, Any?>? {
        callSandBox(orderSn, CHECKOUT_PATH)
        if (queryStatusDialog(orderSn) != true) {
            showPaymentError()
            return null
        }
        updatePayment()
        return Success(true)
    }
}

/** Opens a checkout page in the browser, for the order and the signed-in session. */
class WebPayClient {
    fun pay(url: String, token: String, orderId: String) {
        val page = Uri.parse(url).buildUpon().appendQueryParameter("sid", token).appendQueryParameter("order_sn", orderId).build()
        ActivityUtils.getTopActivity()?.startActivity(Intent(Intent.ACTION_VIEW, page))
    }

    companion object {
        fun create() = WebPayClient()
    }
}
