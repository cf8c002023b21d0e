/*
 * Sends a realtime attribution event that pairs the given attribution string with install referrer
 * details read from the Kochava Tracker.
 */
package app.analytics

import app.common.base.ScopedApp
import com.kochava.base.Tracker

class KoChaVaReportJob(private val attributionInfo: String, private val app: ScopedApp) {
    suspend fun reportAttribution() {
        Analytics.realtimeEvent("af_conversion_attribute") {
            val info = Tracker.getInstallReferrer()
            put("attributionInfo", attributionInfo)
            put("attemptCount", info.attemptCount)
            put("duration", info.duration)
            put("referrer", info.referrer)
            put("status", info.status)
            // For legacy referrer info, only the attempt count, duration, referrer and status are
            // sent.
            if (!info.isLegacy) {
                put("installBeginTime", info.installBeginTime)
                put("referrerClickTime", info.referrerClickTime)
            }
        }
    }
}
