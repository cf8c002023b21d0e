package app.adid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** The Google advertising id and whether ad tracking is allowed (null when unknown). */
class GoogleAdIdResult(val adId: String?, val adIdTrack: Boolean?)

/** The result of the first fetch, kept for later events. */
object GoogleAdIdHolder {
    @Volatile
    var result: GoogleAdIdResult? = null
}

/** Keeps the fetched result and resumes the waiting event. */
class GoogleAdIdCallback(private val continuation: CancellableContinuation<GoogleAdIdResult>) {
    fun onResult(result: GoogleAdIdResult) {
        GoogleAdIdHolder.result = result
        if (continuation.isActive) continuation.resume(result)
    }
}

/** Reads the advertising id; it blocks, so it runs off the main thread. Failure gives an empty result. */
class GoogleAdIdFetcher(private val context: Context, private val callback: GoogleAdIdCallback) : Runnable {
    override fun run() {
        val result = try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            GoogleAdIdResult(info.id, !info.isLimitAdTrackingEnabled)
        } catch (e: Exception) {
            GoogleAdIdResult(null, null)
        }
        callback.onResult(result)
    }
}
