// Stand-in, not part of the app: Google Play's billing, for tests only. The app makes the real Play
// billing client, which finds no Play Store here and answers "billing unavailable", so nothing is paid.
// A test that needs a paid purchase puts this client in its place (app.billing.BillingRepository.client):
// it sells the product asked for and records the purchase token in StandinState, where the backend's
// shop/googlepay_verify looks for it.
package standin

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.util.UUID

class StandinPlayStore(private val state: StandinState, private val listener: PurchasesUpdatedListener) : BillingClient() {

    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    private var sku = ""

    override fun isReady() = true
    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun endConnection() {}
    override fun isFeatureSupported(feature: String) = ok

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        sku = params.skusList.first()
        listener.onSkuDetailsResponse(ok, mutableListOf(SkuDetails("""{"productId":"$sku","type":"${params.skuType}","title":"$sku"}""")))
    }

    /** Sells the product last asked for: the purchase arrives as Play's answer would. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val token = UUID.randomUUID().toString()
        state.playPurchases[token] = sku
        val purchase = Purchase("""{"productId":"$sku","purchaseToken":"$token","purchaseState":1}""", "standin")
        Handler(Looper.getMainLooper()).post { listener.onPurchasesUpdated(ok, mutableListOf(purchase)) }
        return ok
    }

    override fun queryPurchases(skuType: String) = Purchase.PurchasesResult(ok, null)
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = listener.onAcknowledgePurchaseResponse(ok)
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = listener.onConsumeResponse(ok, params.purchaseToken)
    override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) {}
    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) = listener.onPurchaseHistoryResponse(ok, null)
    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, mutableListOf())
}
