/*
 * Routes one-to-one call messages to an audio or video listener, picked by the call's video flag,
 * and runs per-minute coin billing for an active call. Two shared flags drive the routing:
 * callActive is set when an incoming call starts ringing, startBilling swaps it for billingActive,
 * and stopBilling clears both. isIdle reads both flags, and while either is set, new incoming or
 * outgoing calls are cancelled with Busy status. Billing runs in its own coroutine and calls
 * tryConsumeCoin, which retries each request. Billing ends when the coin balance reaches zero or a
 * request fails, and each case is reported through onBillingFailed.
 */
package app.call.manager

import android.util.Log
import androidx.fragment.app.FragmentManager
import app.account.AccountEntity
import app.account.AccountOutcome
import app.user.login.LoginManager
import com.blankj.utilcode.util.Utils
import app.common.error.ApiFailure
import app.common.error.DefaultFailure
import app.common.error.ReauthRequired
import app.dialog.LoadingDialog
import app.model.CallConsumeResp
import app.model.ProfileApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pb.Conversation

object CallManager {

    /**
     * Set only when an incoming Normal call is handed to a listener; cleared by startBilling and
     * stopBilling.
     */
    val callActive = AtomicBoolean(false)
    val billingActive = AtomicBoolean(false)
    /**
     * Holds the job of the most recent startBilling, so the next start or stop can cancel that
     * loop.
     */
    private var billingJob: Job? = null
    /**
     * Sent as the duration of each consume request; it is reset to 0 on every start and then
     * replaced after each successful response.
     */
    private var billingDuration = 0

    /**
     * When the matching listener is null, the ?. calls below drop that event without any effect.
     */
    var audioHandler: CallEventListener? = null
    var videoHandler: CallEventListener? = null

    /**
     * 检查是否处于空闲状态，即当前没有通话或计费进行中。
     *
     * @return 如果没有通话或计费活动则返回 true，否则返回 false。
     */
    fun isIdle(): Boolean = !callActive.get() && !billingActive.get()

    /** Whether the message carries a call with a room to join. */
    fun isValidCall(message: Conversation.ChatMessage): Boolean =
        message.content.hasCall() && message.content.call.roomId != 0L

    /**
     * 处理发送新通话的逻辑。
     *
     * @param navigator 导航器，用于管理加载对话框。
     * @param callMgr 用于将冲突的通话标记为忙线。
     * @param message 聊天消息，包含通话内容。
     */
    suspend fun handleNewSendCall(
        navigator: app.base.Navigator,
        context: android.content.Context,
        callMgr: app.im.chat.CallManager,
        message: pb.Conversation.ChatMessage
    ) {
        // Any loading dialog is hidden and a 200 ms pause follows before the call is handled.
        if (navigator.hasFragment(LoadingDialog::class.java)) {
            Log.i("CALL", "pop loading dialog")
            LoadingDialog.hide(navigator)
            delay(200)
        }

        // Unlike the incoming path, a new outgoing call does not set callActive here.
        if (isIdle()) {
            val handler = pickHandler(message)
            handler?.handleNewSend(navigator, message)
        } else {
            callMgr.cancelCall(message, Conversation.ChatCallStatus.CallStatus_Busy)
            Log.e("CALL", "wow, awesome call conflict happened ${message.messageId}")
        }
    }

    /**
     * 根据消息内容选择适合的通话事件监听器。
     *
     * @param message 聊天消息。
     * @return 对应的 CallEventListener，如果未设置则返回 null。
     */
    private fun pickHandler(message: Conversation.ChatMessage): CallEventListener? =
        if (!message.content.call.isVideo) audioHandler else videoHandler

    /**
     * 处理一对一通话的所有请求、响应、状态获取事件。
     *
     * @param context 应用上下文。
     * @param fragmentManager Fragment管理器。
     * @param callMgr 用于将冲突的通话标记为忙线。
     * @param navigator 导航器。
     * @param message 通话消息。
     */
    suspend fun on1v1Call(
        context: android.content.Context,
        fragmentManager: FragmentManager,
        callMgr: app.im.chat.CallManager,
        navigator: app.base.Navigator,
        message: pb.Conversation.ChatMessage,
    ) {
        val call = message.content.call
        val st = call.status
        val isNotMe = !message.isMe
        Log.i("CALL", "来电 ${message.messageId} ${call.status} isNotMe -> $isNotMe")

        // For messages from the other side, a Normal status means a new ring and any other status
        // is an update to an existing call.
        if (!message.isMe) {
            Log.i("CALL", "来电 ${message.messageId} ${call.status}")
            if (st == Conversation.ChatCallStatus.CallStatus_Normal) {
                if (!isIdle()) {
                    Log.i("CALL", "incoming call cancelled, because another call exist")
                    callMgr.cancelCall(message, Conversation.ChatCallStatus.CallStatus_Busy)
                } else {
                    Log.i("CALL", "incoming call received, show pop up")
                    // The flag is set before the listener runs, so a second incoming call arriving
                    // meanwhile gets Busy.
                    callActive.set(true)
                    pickHandler(message)?.handleNewReceive(navigator, message)
                }
            } else {
                pickHandler(message)?.handleReceiveStatusUpdate(navigator, message)
            }
        } else {
            Log.i("CALL", "去电 ${message.messageId} ${call.status}")
            // For the user's own messages, a Normal status starts a new outgoing call and any
            // other status is passed on as a send-side update.
            if (st == Conversation.ChatCallStatus.CallStatus_Normal) {
                handleNewSendCall(navigator, context, callMgr, message)
            } else {
                pickHandler(message)?.handleSendStatusUpdate(navigator, message)
            }
        }
    }

    fun startBilling(
        startTime: Long,
        isVideo: Boolean,
        onBilling: (coinAmount: Int) -> Unit,
        onBillingFailed: (AccountEntity) -> Unit,
    ) {
        // Billing takes over from ringing, and cancelling the previous job keeps a single billing
        // loop running.
        billingActive.set(true)
        callActive.set(false)
        billingJob?.cancel()
        Log.i("CALL", "on billing start, cancel exist billing job: $billingJob")
        billingDuration = 0

        // The loop checks its own job rather than the field, so it still stops when a later start
        // or stop cancels it.
        val myBillingJob = SupervisorJob()
        billingJob = myBillingJob

        CoroutineScope(Dispatchers.Default + myBillingJob).launch {
            Log.i("CALL", "on billing coroutine started $this")
            var count = 0
            while (myBillingJob.isActive) {
                count += 1
                Log.i("CALL", "billing $count times")
                val beginTime = System.currentTimeMillis()
                val consumeResp = tryConsumeCoin(
                    startTime = startTime, isVideo = isVideo, duration = billingDuration, retries = 2
                )
                when (consumeResp) {
                    is AccountOutcome.Success -> {
                        val resp = consumeResp.value
                        Log.i("CALL", "billing done. coin cost:=${resp.coin} left:=${resp.coinAmount}")
                        // A balance of zero or less ends billing with OutOfCoins, and cancel()
                        // stops this job's loop.
                        if (resp.coinAmount <= 0) {
                            Log.i("CALL", "left coin=${resp.coinAmount}, exit room")
                            onBillingFailed(OutOfCoins())
                            cancel()
                            return@launch
                        }
                        onBilling(resp.coinAmount)
                        billingDuration = resp.callId
                    }

                    is AccountOutcome.Failure -> {
                        // A failure that is still there after the retries ends billing and passes
                        // the error through BillingError.
                        onBillingFailed(BillingError(consumeResp.error))
                        cancel()
                        return@launch
                    }
                }
                val endTime = System.currentTimeMillis()
                val spent = endTime - beginTime
                // The wait is one minute minus the request time. For example, a 1,500 ms request
                // gives a wait of 58,500 ms, and a request longer than a minute gives 0.
                val nextAfter = max(0L, 1 * 60 * 1000 - spent)
                Log.i("CALL", "next billing time: ${nextAfter / 1000} secs")
                delay(nextAfter)
            }
        }
    }

    /**
     * Both flags are cleared, so isIdle becomes true right away.
     */
    fun stopBilling() {
        billingActive.set(false)
        callActive.set(false)
        billingJob?.cancel()
        Log.i("CALL", "billing job stopped")
    }

    suspend fun tryConsumeCoin(
        startTime: Long,
        isVideo: Boolean,
        duration: Int,
        retries: Int,
    ): AccountOutcome<CallConsumeResp> {
        // Without a session id, it returns ReauthRequired before any request is made.
        val sid = LoginManager.getInstance(Utils.getApp()).getSid() ?: return AccountOutcome.Failure(ReauthRequired("sid empty"))
        var attempts = 0
        // This value is returned only if the loop never runs, which happens when retries is
        // negative.
        var lastResp: AccountOutcome<CallConsumeResp> = AccountOutcome.Failure(DefaultFailure())
        // 最多尝试 retries + 1 次；成功或错误码 60041 时停止重试
        while (attempts <= retries) {
            lastResp = callApi {
                ProfileApi.getProfileApi().callConsume(sid, startTime, duration, if (isVideo) 1 else 0)
            }
            val err = lastResp.errorOrNull
            // Failures other than code 60041 are retried at once, with no delay between attempts.
            if (err == null || (err is ApiFailure && err.code == 60041)) break
            attempts++
        }
        // Returns the success, or the last failure after retries + 1 attempts. For example, with
        // retries = 2 there are at most three requests.
        return lastResp
    }
}
