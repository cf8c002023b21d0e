package app.payment

import app.base.NavigatorActivity
import app.config.ApiConfig
import app.paykit.PayFactory
import app.paykit.PaymentCallback
import app.paykit.dana.DanaClient
import app.paykit.dana.DanaPayment

class DanaPayFactory(private val navigatorActivity: NavigatorActivity) : PayFactory {

    override fun create(): PaymentCallback {
        // Success opens a QueryOrderDialog for the orderId and ignores navigation and sId;
        // checkFailed ignores sn and amount and shows the generic payment error.
        return DanaPayment(
            requireActivity = navigatorActivity,
            showPaymentSuccess = { navigation, sId, orderId ->
                navigatorActivity.navigator.showDialogAndAwait(QueryOrderDialog.newInstance(orderId))
            },
            updatePayment = { navigatorActivity.updatePayment() },
            checkFailed = { orderId, sn, amount ->
                navigatorActivity.showPaymentError()
            },
            callSandBox = { orderId, checkOutUrl ->
                withToken {
                    // checkOutUrl is appended to ApiConfig.apiHost, so it must be a host-relative
                    // path.
                    DanaClient.create().pay(ApiConfig.apiHost + checkOutUrl, it, orderId)
                }
            }
        )
    }
}
