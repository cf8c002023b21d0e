/*
 * Flags a dead connection when heartbeats stop: resetHeartbeat stamps the time and restarts a loop
 * that rechecks every 8 seconds. Once the stamp is over 32 seconds old, onFeedTimeout gets the age
 * and the loop ends.
 */
package app.im.dogs

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/**
 * 超时未收到后端返回的心跳包视为链接已断开的监视器 <br></br>
 * 得通过 [resetHeartbeat] 来更新自身和后端服务器达成的心跳时间
 */
class HeartbeatWatchDog : CoroutineScope {
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    var onFeedTimeout: (suspend (timeout: Long) -> Unit)? = null

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    val watchJob: Job? get() = feedJob
    var feedJob: Job? = null ; var lastHeartbeatTime = System.currentTimeMillis() ; var feedCount = AtomicInteger(0)

    /**
     * 每收到一个通过连接发送的心跳包响应后，便调用一次该方法
     */
    fun resetHeartbeat() {
        lastHeartbeatTime = System.currentTimeMillis()
        Log.d("OKTCP", "heartbeat dog born at $lastHeartbeatTime")
        scheduleFeedPlan()
    }

    @Synchronized
    fun scheduleFeedPlan() {
        // Replacing feedJob under the lock keeps one check loop running per watchdog.
        feedJob?.cancel()
        feedJob = launch {
            val now = System.currentTimeMillis()
            val delta = now - lastHeartbeatTime
            // For example, with a stamp at 0 s, the checks from 0 to 32 s pass, and the one near
            // 40 s reports about 40000.
            if (delta > 32000) {
                onFeedTimeout?.invoke(delta)
            } else {
                Log.v("OKTCP", "check feed plan, already feed $feedCount times")
                delay(8000)
                scheduleFeedPlan()
            }
        }
    }
}
