/*
 * Collects analytics events and sends them on two paths. realtimeEvent waits for the provider's
 * user id, then adds a timestamp, the uuid, advertising id details and device fields. It
 * serializes the result with Gson and posts it through ReportApi under a "client_"-prefixed name.
 * track and its overloads build a smaller map of user, client and vip fields and pass it to each
 * registered AnalyticsTracker in listeners. Both paths return at once until provider has been
 * assigned and enabled is true.
 */
package app.analytics

import android.os.Build
import android.util.Log
import app.adid.GoogleAdIdCallback
import app.adid.GoogleAdIdFetcher
import app.adid.GoogleAdIdHolder
import app.adid.GoogleAdIdResult
import app.common.base.ScopedApp
import app.client.ClientInfoHolder
import app.network.apiCall
import com.blankj.utilcode.util.GsonUtils
import github.nisrulz.easydeviceinfo.base.EasyDeviceMod
import github.nisrulz.easydeviceinfo.base.EasyIdMod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object Analytics {
    /**
     * Master switch: while false, realtimeEvent and track return before building any data.
     */
    var enabled = false

    /**
     * Both paths test isInitialized before use, so events sent before this is assigned are dropped
     * rather than throwing.
     */
    lateinit var provider: TrackingInfo

    /**
     * Read by both paths with no initialization check, so it must be assigned before provider is
     * set and enabled is turned on, or the read throws.
     */
    lateinit var uuid: String

    lateinit var app: ScopedApp

    /**
     * The block fills the map first, so any of its entries whose keys match the fixed fields set
     * below are overwritten.
     */
    suspend fun realtimeEvent(event: String, block: (MutableMap<String, Any?>.() -> Unit)?) {
        if (!::provider.isInitialized || !enabled) return
        var time: Long? = 0
        // Polls provider.userId up to 1001 times at 100 ms, about 100 s in all, and logs every 50th
        // try (about every 5 s). If the user id stays null, the report is sent with user id 0.
        for (i in 0..1000) {
            time = provider.userId
            if (time != null) {
                break
            }
            if (i % 50 == 0) {
                Log.v("", "realtimeEvent wait user id initialization complete")
            }
            delay(100)
        }

        val data = LinkedHashMap<String, Any?>()
        block?.invoke(data)
        data["ctime"] = System.currentTimeMillis()
        data["uuid"] = uuid
        // Each read suspends until an ad id result exists if GoogleAdIdHolder has none cached.
        data["googleAdId"] = googleAdIdResult(app).adId
        data["googleAdIdTrack"] = googleAdIdResult(app).adIdTrack

        data["androidId"] = EasyIdMod(app).androidID
        val deviceMod = EasyDeviceMod(app)
        data["codeName"] = deviceMod.buildVersionCodename
        data["sdkVersion"] = Build.VERSION.SDK_INT
        data["brand"] = deviceMod.buildBrand
        data["device"] = deviceMod.device
        data["model"] = deviceMod.model
        data["manufacturer"] = deviceMod.manufacturer

        // shared Gson instances; a default one is created and cached on first use
        val gson = GsonUtils.getGson()
        val dataStr = gson.toJson(data)
        apiCall {
            ReportApi.getDefaultApi().reportPoint("client_$event", time ?: 0, dataStr)
        }
    }

    /**
     * The caller's map is copied into the event fields before the fixed fields are added.
     */
    fun track(event: String, params: Map<String, Any?>) = track(event) { putAll(params) }

    fun event(event: String, block: (MutableMap<String, Any?>.() -> Unit)?) = track(event, block)

    fun track(event: String, block: (MutableMap<String, Any?>.() -> Unit)?) {
        if (!::provider.isInitialized || !enabled) return

        val analytic = LinkedHashMap<String, Any?>()
        block?.invoke(analytic)
        // Unlike realtimeEvent, this does not wait for provider.userId, so a null time becomes the
        // string "null".
        analytic["userId"] = provider.userId.toString()
        analytic["clientId"] = ClientInfoHolder.info?.id ?: ""
        analytic["clientVersion"] = ClientInfoHolder.info?.version ?: ""
        analytic["uuid"] = uuid
        analytic["ctime"] = System.currentTimeMillis()
        analytic["isVip"] = provider.isVip
        // Every listener receives the same mutable map instance.
        for (listen in listeners) {
            listen.trackEvent(
                event,
                analytic
            )
        }
    }

    /**
     * Backed by a LinkedHashSet, so adding the same tracker twice has no effect and trackers are
     * called in the order they were added.
     */
    val listeners: MutableSet<AnalyticsTracker> by lazy {
        mutableSetOf<AnalyticsTracker>()
    }

    /**
     * Returns the cached result if there is one. Otherwise it suspends and runs GoogleAdIdFetcher
     * on Dispatchers.Default under a new Job, outside the caller's scope, and the callback that
     * holds the continuation resumes it.
     */
    private suspend fun googleAdIdResult(app: ScopedApp): GoogleAdIdResult = GoogleAdIdHolder.result
        ?: suspendCancellableCoroutine<GoogleAdIdResult> {
            val callback = GoogleAdIdCallback(it)
            GlobalScope.launch(Dispatchers.Default + Job()) {
                GoogleAdIdFetcher(app, callback).run()
            }
        }
}
