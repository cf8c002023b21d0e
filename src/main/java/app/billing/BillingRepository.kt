/*
 * purchase connects a client built once, looks up the product's details, then launches Play's
 * purchase sheet and suspends on a continuation kept in pending. This object is the client's
 * purchases listener, so Play's answer arrives in onPurchasesUpdated, which takes and clears
 * pending and resumes it with Success, Cancelled or Failure. Only one continuation can wait in
 * pending at a time.
 */
package app.billing

import android.app.Activity
import app.account.AccountEntity
import app.common.error.Cancelled
import app.common.error.Either
import app.common.error.Failure
import app.common.error.Success
import app.util.snTypeChecker
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Google Play purchases: connects Play billing, shows Play's purchase sheet and waits for its answer. */
object BillingRepository : PurchasesUpdatedListener {

    /** The Play billing client, made on first use. */
    var client: BillingClient? = null

    /**
     * Set before launchBillingFlow so an answer arriving during the launch finds it. It is cleared
     * before resuming, so any later update with nothing waiting is ignored.
     */
    private var pending: CancellableContinuation<Either<AccountEntity, Purchase>>? = null

    /** Buys the product [sku] for the backend's order [orderSn]; Cancelled when the user backs out. */
    suspend fun purchase(activity: Activity, sku: String, orderSn: String): Either<AccountEntity, Purchase> {
        // The client is built from the application context, so the stored client does not hold the
        // calling activity.
        val billing = client ?: BillingClient.newBuilder(activity.applicationContext).setListener(this)
            .enablePendingPurchases().build().also { client = it }
        // A connection failure ends the purchase before any query, with the reason from connect.
        connect(billing)?.let { return Failure(it) }
        val type = if (snTypeChecker(sku)) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP
        // One SKU is requested, so only the first entry matters. A null list and an empty list
        // both end as "This product is not on sale".
        val details = suspendCancellableCoroutine<List<SkuDetails>?> { continuation ->
            billing.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(type).build()) { _, list ->
                continuation.resume(list)
            }
        }?.firstOrNull() ?: return Failure(AccountEntity("This product is not on sale"))
        return suspendCancellableCoroutine { continuation ->
            pending = continuation
            val params = BillingFlowParams.newBuilder().setSkuDetails(details).setObfuscatedProfileId(orderSn).build()
            val launched = billing.launchBillingFlow(activity, params)
            // A launch that fails is answered through onPurchasesUpdated with no purchases, which
            // clears pending and resumes the caller. USER_CANCELED gives Cancelled; any other code
            // gives a Failure with Play's message, or "The purchase failed" when that message is
            // empty.
            if (launched.responseCode != BillingResponseCode.OK) onPurchasesUpdated(launched, null)
        }
    }

    /** Null once connected, else why Play billing cannot be used. */
    private suspend fun connect(billing: BillingClient): AccountEntity? {
        if (billing.isReady) return null
        val result = suspendCancellableCoroutine<BillingResult> { continuation ->
            billing.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // The isActive check keeps a late or repeated setup callback from resuming the
                    // continuation twice, which would throw.
                    if (continuation.isActive) continuation.resume(result)
                }

                // A disconnect is ignored here; the next purchase's isReady check decides whether
                // to connect again.
                override fun onBillingServiceDisconnected() {}
            })
        }
        return if (result.responseCode == BillingResponseCode.OK) null
        else AccountEntity(result.debugMessage.ifEmpty { "Google Play billing is not available" })
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        val continuation = pending ?: return
        pending = null
        val purchase = purchases?.firstOrNull()
        // An OK result with no purchase list falls to the else branch; for example, an OK result
        // with an empty debug message resumes with Failure("The purchase failed").
        continuation.resume(
            when {
                result.responseCode == BillingResponseCode.OK && purchase != null -> Success(purchase)
                result.responseCode == BillingResponseCode.USER_CANCELED -> Failure(Cancelled())
                else -> Failure(AccountEntity(result.debugMessage.ifEmpty { "The purchase failed" }))
            }
        )
    }
}
