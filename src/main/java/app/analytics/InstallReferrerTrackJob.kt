/*
 * Reports the given install referrer string as a realtime first_open event.
 */
package app.analytics

import android.util.Log

class InstallReferrerTrackJob(private val referrer: String) {
    suspend fun run() {
        Log.i("REFERRER", "get REFERRER=$referrer")
        // track
        Analytics.realtimeEvent("first_open") {
            put("referrer", referrer)
        }
    }
}
