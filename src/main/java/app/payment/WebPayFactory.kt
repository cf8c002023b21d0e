/*
 * Builds a WebPayment whose hooks act through the hosting NavigatorActivity, wired the same way as
 * DanaPayFactory. Checkout opens WebPayClient at ApiConfig.apiHost plus the checkout path with the
 * session id, and is skipped when no session id exists. Status queries open QueryOrderDialog for a
 * Boolean result.
 */
package app.payment

import app.base.NavigatorActivity
import app.config.ApiConfig
import app.base.showForResult
import app.pay.PayFactory
import app.pay.PaymentCallback
import app.user.login.LoginManager
import app.paykit.web.WebPayClient
import app.paykit.web.WebPayment

class WebPayFactory(private val navigatorActivity: NavigatorActivity) : PayFactory {
    override fun create(): PaymentCallback {
        // Each create call builds a new WebPayment around the same activity.
        return WebPayment(
            callSandBox = { orderId, checkOutUrl ->
                LoginManager.getInstance(navigatorActivity).getSid()?.let { token ->
                    WebPayClient.create().pay(ApiConfig.apiHost + checkOutUrl, token, orderId)
                }
            },
            queryStatusDialog = { orderId ->
                navigatorActivity.navigator.showForResult<Boolean>(QueryOrderDialog.newInstance(orderId))
            },
            updatePayment = {
                navigatorActivity.updatePayment()
            },
            showPaymentError =  {
                navigatorActivity.showPaymentError()
            }
        )
    }
}
