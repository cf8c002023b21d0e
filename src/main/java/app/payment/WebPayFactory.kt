package app.payment

import app.base.NavigatorActivity
import app.config.ApiConfig
import app.paykit.PayFactory
import app.paykit.PaymentCallback
import app.paykit.web.WebPayClient
import app.paykit.web.WebPayment

class WebPayFactory(private val navigatorActivity: NavigatorActivity) : PayFactory {
    override fun create(): PaymentCallback {
        // checkOutUrl is appended to ApiConfig.apiHost, so it must be a host-relative path; the
        // status query opens a QueryOrderDialog and waits on it through the navigator.
        return WebPayment(
            callSandBox = { orderId, checkOutUrl ->
                withToken { token ->
                    WebPayClient.create().pay(ApiConfig.apiHost + checkOutUrl, token, orderId)
                }
            },
            queryStatusDialog = { orderId ->
                navigatorActivity.navigator.showDialogAndAwait(QueryOrderDialog.newInstance(orderId))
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
