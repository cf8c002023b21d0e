/*
 * Builds a DanaPayment callback whose hooks act through the hosting NavigatorActivity. A reported
 * success opens QueryOrderDialog for the order id and awaits a Boolean result. A failed check
 * shows the activity's payment error, and sandbox checkout hands the login session id to
 * WebPayClient.
 */
package app.payment

import app.base.NavigatorActivity
import app.config.ApiConfig
import app.base.showForResult
import app.pay.PayFactory
import app.pay.PaymentCallback
import app.paykit.dana.DanaPayment
import app.paykit.web.WebPayClient
import app.user.login.LoginManager

class DanaPayFactory(private val navigatorActivity: NavigatorActivity) : PayFactory {

    override fun create(): PaymentCallback {
        return DanaPayment(
            requireActivity = navigatorActivity,
            showPaymentSuccess = { navigation, sId, orderId ->
                navigatorActivity.navigator.showForResult<Boolean>(QueryOrderDialog.newInstance(orderId))
            },
            updatePayment = { navigatorActivity.updatePayment() },
            checkFailed = { orderId, sn, amount ->
                navigatorActivity.showPaymentError()
            },
            callSandBox = { orderId, checkOutUrl ->
                LoginManager.getInstance(navigatorActivity).getSid()?.let {
                    // The checkout path is appended to ApiConfig.apiHost. If LoginManager has no
                    // session id, the web payment is skipped.
                    WebPayClient.create().pay(ApiConfig.apiHost + checkOutUrl, it, orderId)
                }
            }
        )
    }
}
