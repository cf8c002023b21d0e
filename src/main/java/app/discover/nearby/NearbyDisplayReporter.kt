/*
 * Logs a view_nearby analytics event 1.5 s after being called, but only if the fragment is still
 * visible and resumed at that moment.
 */
package app.discover.nearby

import android.content.Context
import android.util.Log
import app.analytics.Analytics
import kotlinx.coroutines.delay

class NearbyDisplayReporter(private val fragment: NearbyFragment) {
    suspend fun report(context: Context) {
        delay(1500)
        if (fragment.isVisible && fragment.isResumed) {
            Analytics.realtimeEvent("view_nearby", null)
        } else {
            Log.d("NEARBY", "report nearby display event abort")
        }
    }
}
