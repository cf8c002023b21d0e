package app.adid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** This device's Google advertising id and whether the user lets it be used for tracking. */
class GoogleAdIdResult(val adId: String, val adIdTrack: Boolean)

/** The advertising id once it has been fetched. */
object GoogleAdIdHolder {
    @Volatile
    var result: GoogleAdIdResult? = null
}

/** Keeps the fetched id and hands it to the waiting caller. */
class GoogleAdIdCallback(private val continuation: Continuation<GoogleAdIdResult>) : (GoogleAdIdResult) -> Unit {
    override fun invoke(result: GoogleAdIdResult) {
        GoogleAdIdHolder.result = result
        continuation.resume(result)
    }
}

/** Asks Google Play services for the advertising id; without them the id is empty. */
class GoogleAdIdFetcher(private val app: Context, private val callback: (GoogleAdIdResult) -> Unit) : Runnable {
    override fun run() {
        val result = try {
            AdvertisingIdClient.getAdvertisingIdInfo(app).let { GoogleAdIdResult(it.id ?: "", !it.isLimitAdTrackingEnabled) }
        } catch (e: Exception) {
            GoogleAdIdResult("", false)
        }
        callback(result)
    }
}
