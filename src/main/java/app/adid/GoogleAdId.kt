package app.adid

import app.common.base.ScopedApp
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** The Google advertising id and whether the user allows ad tracking with it. */
class GoogleAdIdResult(val adId: String?, val adIdTrack: Boolean?)

/** The advertising id once it has been read. */
object GoogleAdIdHolder {
    @Volatile
    var result: GoogleAdIdResult? = null
}

/** Resumes the waiting caller with what the fetcher read; a read id is kept for later callers. */
class GoogleAdIdCallback(private val cont: CancellableContinuation<GoogleAdIdResult>) {
    fun onResult(result: GoogleAdIdResult) {
        if (result.adId != null) GoogleAdIdHolder.result = result
        if (cont.isActive) cont.resume(result)
    }
}

/**
 * Reads the advertising id from Google Play services (blocking, so off the main thread); without
 * them the result is empty.
 */
class GoogleAdIdFetcher(private val app: ScopedApp, private val callback: GoogleAdIdCallback) {
    fun run() {
        val result = try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(app)
            GoogleAdIdResult(info.id, !info.isLimitAdTrackingEnabled)
        } catch (e: Exception) {
            GoogleAdIdResult(null, null)
        }
        callback.onResult(result)
    }
}
