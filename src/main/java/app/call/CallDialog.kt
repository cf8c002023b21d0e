/*
 * Runs a one-to-one voice call inside a non-cancelable dialog on top of the Agora RtcEngine. The
 * sequence is: onCreate starts the ring sound and builds the permission request, onStart asks for
 * the permissions, and a grant creates the engine and wires the controls. Engine callbacks switch
 * to the UI thread and set paired flags: AtomicBooleans that the coroutines poll, and LiveData
 * that feeds bothConnectedState. When both sides are present, the call counts as connected: the
 * ring stops, billing starts and a watchdog begins. leaveChannel is the shared exit, reached from
 * timeouts, remote departure, errors, cancel and dismiss.
 */
package app.call

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import app.base.BaseDialogFragment
import app.call.manager.CallManager
import app.chat.message.PlayVoiceCoroutine
import app.chat.message.VoicePlayerState
import app.config.PaymentConfigHolder
import app.im.chat.CallManager as ChatViewModel
import app.im.chat.CallStateListener
import app.permission.PermissionRequest
import app.res.R
import app.util.combine
import app.common.ui.showToast as toast
import unnamed.CallControlClickListener
import app.util.twoDigits
import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration
import kotlinx.android.synthetic.main.dialog_call.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import pb.Conversation

abstract class CallDialog : BaseDialogFragment(), CallStateListener {

    @get:LayoutRes
    open val layoutRes: Int get() = R.layout.dialog_call
    override fun getStyle(): Int = R.style.AppDialog
    override fun getViewRes(): Int = layoutRes

    /**
     * Scoped to the host activity, so the instance is shared with other fragments of that
     * activity; reportCallStatus sends status updates through it.
     */
    protected val viewModel by activityViewModels<ChatViewModel>()

    abstract val argChatMessage: pb.Conversation.ChatMessage
    /**
     * Set from argChatMessage in onCreate and replaced by onCallStatusUpdate; reportCallStatus,
     * billing and messageId read the latest value.
     */
    lateinit var chatMessage: pb.Conversation.ChatMessage

    abstract val appId: String

    abstract fun isCallInitiator(): Boolean

    lateinit var permissionHelper: PermissionRequest

    /**
     * Set in onEnterRoom and cleared in leaveChannel; the watchdog in onCallConnected and the
     * guard in enterRoom read it off the LiveData path.
     */
    protected val currentUserInRoom = AtomicBoolean(false)
    private val connectionState by lazy { MutableLiveData<Boolean>(false) }
    private val remoteUserInRoom = AtomicBoolean(false)
    private val remoteState by lazy { MutableLiveData<Boolean>(false) }
    /**
     * True only while both the local and remote flags are true, with null counted as false. For
     * example, local true and remote false gives false, while both true gives true.
     */
    private val bothConnectedState: LiveData<Boolean> = combine(
        Transformations.distinctUntilChanged(connectionState),
        Transformations.distinctUntilChanged(remoteState)
    ) { first: Boolean?, second: Boolean? -> (first ?: false) && (second ?: false) }
    /**
     * Remembers the last connected value seen by the observer, so the initial false emission does
     * not trigger leaveChannel; only a true-to-false drop does.
     */
    private var connected = false

    @JvmField var rtcEngine: RtcEngine? = null

    /**
     * Stays null until onCallConnected, so getElapsedMillis and formatDuration yield nothing
     * before the call connects.
     */
    private var callStartTime: Long? = null

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // permissionHelper is assigned in requestPermissions during onCreate, which runs before
        // onStart, so the request sees a built helper whenever a context was present.
        permissionHelper.request()
    }

    open fun requestPermissions() {
        // Returns without building the helper when the fragment has no context.
        val context = context ?: return
        val perms = listOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        permissionHelper = PermissionRequest(
            this, context,
            context.getString(R.string.permission_req_make_a_call),
            perms, ::onPermissionGranted, ::onPermissionInsufficient
        )
    }

    fun onPermissionInsufficient() {
        Log.e(TAG, "Permission insufficient!")
        // Denial ends the call flow through CallRefuseTask on the UI thread, without creating an
        // engine.
        runOnUi { CallRefuseTask(this@CallDialog).run { invoke() } }
    }

    open fun createRtcEngine(): RtcEngine? {
        // The return inside the argument list returns null from createRtcEngine itself when there
        // is no context; any other creation failure is rethrown as a RuntimeException.
        return try {
            RtcEngine.create(
                context ?: return null,
                appId,
                AgoraEventListener().apply {
                    // Each handler below switches to the UI thread with runOnUi before it touches
                    // dialog state, because LiveData.value must be set on the main thread.
                    onUserJoin = { channel, uid ->
                        Log.d(TAG, "handler -> user join $channel, uid -> $uid")
                        runOnUi { onEnterRoom() }
                    }

                    onLeaveChannel = {
                        Log.d(TAG, "handler -> local user leave channel")
                    }

                    onLocalAudioStart = {
                        Log.d(TAG, "handler -> local user audio come")
                        runOnUi { Log.i(TAG, "on remote user audio available") }
                    }

                    // The numeric uid is turned into a String before onRemoteUserJoin is called.
                    onRemoteUserJoin = {
                        Log.d(TAG, "handler -> remote user join")
                        val remoteUserId = it.toString()
                        runOnUi { this@CallDialog.onRemoteUserJoin(remoteUserId) }
                    }

                    onUserOffline = { uid, reason ->
                        Log.d(TAG, "handler -> user offline uid -> $uid reason -> $reason")
                        runOnUi { onRemoteUserLeave() }
                    }

                    onTokenOvertime =  {
                        Log.d(TAG, "handler -> this token will be overtime")
                        runOnUi { CallTimeoutTask(this@CallDialog).run { invoke() } }
                    }

                    onError = {
                        Log.d(TAG, "handler -> rtc engine error $it")
                        runOnUi { CallErrorTask(this@CallDialog).run { invoke() } }
                    }

                    onNetworkQuality = { uid, txQuality, rxQuality ->
                        Log.d(TAG, "handler -> rtc network quality uid -> $uid tx -> $txQuality rx -> $rxQuality")
                    }
                }).apply {
                // The communication profile puts the engine into one-to-one calling mode before
                // any channel is joined.
                setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
            }
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
            throw RuntimeException(
                """
            NEED TO check rtc sdk init fatal error
            ${Log.getStackTraceString(e)}
            """.trimIndent()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        setupListeners()
    }

    /** Sets the click listeners of the screen's own buttons (the voice screens' answer and hang-up). */
    open fun setupListeners() {}

    open fun enterRoom(context: Context, token: String, channelName: String) {
        // A second join while already in the room is ignored, so repeated taps or callbacks do not
        // call joinChannel twice.
        if (currentUserInRoom.get()) {
            Log.e(TAG, "currentUserInRoom == true, ignore enter room request")
            return
        }
        // Passing uid 0 lets the SDK assign the user id. The result is null when there is no
        // engine and negative when the join fails, and both cases report a network error and
        // leave.
        val code = rtcEngine?.joinChannel(token, channelName, "", 0)

        if (code != null) {
            if (code >= 0) {
                Log.i(TAG, "enter room $channelName")
            } else {
                toast("Error : enter room failed")
                Log.e(TAG, "join channel report a error code -> $code")
                reportCallStatus(pb.Conversation.ChatCallStatus.CallStatus_NetworkError)
                leaveChannel(true)
            }
        } else {
            toast("Error : engine not init")
            Log.e(TAG, "join channel report a error engine not init")
            reportCallStatus(pb.Conversation.ChatCallStatus.CallStatus_NetworkError)
            leaveChannel(true)
        }
    }

    /**
     * 离开房间
     */
    open fun leaveChannel(pop: Boolean = true) {
        // The flags are cleared before the engine is torn down. Clearing connectionState makes
        // bothConnectedState false, which the observer may answer with another leaveChannel.
        // RtcEngine.destroy releases the engine the SDK created, and setting the field to null
        // makes later calls no-ops.
        currentUserInRoom.set(false)
        connectionState.value = false
        rtcEngine?.leaveChannel()
        RtcEngine.destroy()
        rtcEngine = null
        if (pop) {
            // let receives the launched Job, so popFragment runs straight away on the calling
            // thread instead of waiting for the coroutine.
            GlobalScope.launch(Dispatchers.Default + NonCancellable) {
                yield()
            }.let { callbacks?.popFragment(this@CallDialog) }
        }
    }

    override val messageId: Long?
        get() {
            if (!::chatMessage.isInitialized) return null
            return chatMessage.messageId
        }

    override fun onCallConnected() {
        // Runs only on the first connection. The observer updates the connected field after this
        // call returns.
        if (connected) return
        // Stops the ring sound started in onCreate and fully releases the shared player. The
        // release in finally runs even when reset throws.
        VoicePlayerState.playJob?.let {
            it.cancel()
            VoicePlayerState.onPlayingIdChanged?.invoke(null)
        }
        try {
            VoicePlayerState.mediaPlayer?.reset()
            VoicePlayerState.playingMessage = null
        } catch (e: Exception) {
            // reset failures are ignored, the player is released below anyway
        } finally {
            VoicePlayerState.mediaPlayer?.release()
            VoicePlayerState.mediaPlayer = null
        }
        callStartTime = System.currentTimeMillis()
        // Billing is keyed by the call's room id and by which side started the call. Periodic
        // balances go to onBilling, and a failure runs BillingFailedCoroutine on the UI thread.
        CallManager.startBilling(
            chatMessage.content.call.roomId,
            isCallInitiator(),
            ::onBilling
        ) {
            runOnUi { BillingFailedCoroutine(this@CallDialog, it, null).invoke(this, null) }
        }

        // Any earlier watchdog is cancelled so that only one loop polls the two flags.
        connectJob?.cancel()
        connectJob = runOnUi {
            // check both sides every 8s while the dialog is alive
            while (isActive && isAdded) {
                if (remoteUserInRoom.get() && currentUserInRoom.get()) {
                    Log.v(TAG, "connection status normal")
                    delay(8 * 1000)
                } else {
                    Log.v(TAG, "connection status issue: c[${currentUserInRoom.get()}] r[${remoteUserInRoom.get()}], exit room")
                    leaveChannel()
                    break
                }
            }
        }
    }
    private var connectJob: Job? = null

    open fun onCallStatusUpdate(chatMessage: pb.Conversation.ChatMessage) {
        // Later status reports and billing use this updated message.
        this.chatMessage = chatMessage
    }

    open fun onCancel(context: Context) {
        // The status is sent before leaving so that the message's chat and ids are still reported
        // while the dialog exists.
        reportCallStatus(pb.Conversation.ChatCallStatus.CallStatus_Cancel)
        leaveChannel()
    }

    private var enterRoomJob: Job? = null

    open fun onEnterRoom() {
        currentUserInRoom.set(true)
        connectionState.value = true
        // Cancelling the old wait restarts the 30-second countdown if the local join fires again.
        enterRoomJob?.cancel()
        enterRoomJob = runOnUi {
            // wait up to 30s (601 x 50ms) for the remote user
            for (attempt in 0..600) {
                delay(50)
                // Returning here skips the timeout report. onRemoteUserJoin also cancels this job
                // directly.
                if (remoteUserInRoom.get()) {
                    return@runOnUi
                }
            }
            Log.i(TAG, "After 30s waiting for remote user enter room failed, exit room now")
            reportCallStatus(pb.Conversation.ChatCallStatus.CallStatus_Timeout)
            leaveChannel()
        }
    }

    open fun onPermissionGranted() {
        Log.e(TAG, "Permission grant!")
        Log.d(TAG, "Engine init!")
        rtcEngine = createRtcEngine()
        // A second distinctUntilChanged on the combined stream means onCallConnected and
        // leaveChannel fire only on real changes. The observer is bound to this fragment's
        // lifecycle.
        Transformations.distinctUntilChanged(bothConnectedState).observe(this, Observer { connected ->
            connected!!

            Log.i(TAG, "on connection status changed: $connected")
            if (connected) {
                onCallConnected()
            } else if (this.connected) {
                leaveChannel()
            }
            this.connected = connected
        })

        mute?.isSelected = false
        // Each control button gets its own index together with this dialog.
        mute?.setOnClickListener(CallControlClickListener(
            0, this
        ))
        handsfree?.isSelected = false
        handsfree?.setOnClickListener(CallControlClickListener(
            1, this
        ))
        // The call starts with the earpiece instead of the speaker and with the microphone live,
        // which matches the unselected state of both buttons.
        rtcEngine?.setEnableSpeakerphone(false)
        rtcEngine?.muteLocalAudioStream(false)

        cancel?.setOnClickListener(CallControlClickListener(
            2, this
        ))
    }

    open fun onRemoteUserJoin(userId: String) {
        Log.i(TAG, "on remote user $userId enter room")
        remoteUserInRoom.set(true)
        // Setting the flags completes bothConnectedState when the local user is already in the
        // room, which leads to onCallConnected.
        remoteState.value = true
        enterRoomJob?.cancel()
    }

    override fun onRemoteUserLeave() {
        remoteUserInRoom.set(false)
        remoteState.value = false
        Log.i(TAG, "on remote user leave room ")
        // Remote departure ends the call and pops the dialog.
        leaveChannel()
    }

    open fun reportCallStatus(status: pb.Conversation.ChatCallStatus) {
        viewModel.updateCallStatus(chatMessage.chatId, chatMessage.messageId, status)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatMessage = argChatMessage
        // Marks a call as active while billing stays off until onCallConnected starts it. Any
        // playing voice clip is cancelled before the ring sound starts.
        CallManager.callActive.set(true)
        CallManager.billingActive.set(false)
        VoicePlayerState.playJob?.cancel()
        @Suppress("UNCHECKED_CAST")
        VoicePlayerState.playJob = GlobalScope.launch(
            Executors.newCachedThreadPool().asCoroutineDispatcher(),
            block = PlayVoiceCoroutine("audio/call_notice.mp3", false, null) as suspend CoroutineScope.() -> Unit
        )
        requestPermissions()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        VoicePlayerState.playJob?.let {
            it.cancel()
            VoicePlayerState.onPlayingIdChanged?.invoke(null)
        }
        try {
            VoicePlayerState.mediaPlayer?.reset()
            VoicePlayerState.playingMessage = null
        } catch (e: Exception) {
            // reset failures are ignored, the player is released below anyway
        } finally {
            VoicePlayerState.mediaPlayer?.release()
            VoicePlayerState.mediaPlayer = null
        }
        // Billing stops whenever the dialog closes. If the user is still in the room, a network
        // error is reported and the channel is left.
        CallManager.stopBilling()
        if (currentUserInRoom.get()) {
            reportCallStatus(pb.Conversation.ChatCallStatus.CallStatus_NetworkError)
            leaveChannel()
        }
    }

    override fun onConfigureWindow(window: Window) {
        window.apply {
            attributes = attributes.apply {
                // Full-height window with no dimming behind it.
                height = WindowManager.LayoutParams.MATCH_PARENT
                dimAmount = 0f
            }
        }
    }

    @OptIn(ExperimentalTime::class)
    fun Long?.formatDuration(): String {
        if (this != null) {
            return this.toDuration(DurationUnit.MILLISECONDS).toComponents { hours, minutes, seconds, _ ->
                "${hours.twoDigits()}:${minutes.twoDigits()}:${seconds.twoDigits()}"
            }
        } else return ""
    }

    /** A view of the dialog by id; null before the view exists. */
    open fun findViewCached(id: Int): View? = view?.findViewById(id)

    override fun getElapsedMillis(): Long? {
        // Measured from callStartTime; null until the call has connected.
        callStartTime?.let { return System.currentTimeMillis() - it } ?: return null
    }

    private fun onBilling(coinLeft: Int) {
        // Acts only when the balance is at or below the threshold from balanceFor for this side of
        // the call. Integer division gives whole minutes left, so 130 coins at 60 per minute gives
        // 2.
        if (coinLeft <= PaymentConfigHolder.coinRule.balanceFor(isCallInitiator())) {
            val minLeft = coinLeft / PaymentConfigHolder.coinRule.pricePerMinute(isCallInitiator())
            Log.w(TAG, "coin left $coinLeft, time left $$minLeft min, notify coin charge")
            runOnUi { CallBillingTask(this@CallDialog, minLeft).run { invoke() } }
        }
    }

    companion object {
        private const val TAG = "AGORA/CALL"
    }
}
