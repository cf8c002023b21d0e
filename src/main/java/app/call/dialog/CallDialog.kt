/*
 * Runs a one-to-one voice call in a full-screen dialog on top of the TRTC SDK. Once the permission
 * request is granted, it takes the shared TRTCCloud instance, wires the mute, handsfree and cancel
 * buttons, and receives room events through a listener that holds the dialog weakly. Local room
 * entry and remote presence are each kept twice: in an atomic flag read by the watchdog loop, and
 * in LiveData combined into bothConnected. When both are true, ringing stops, billing starts and
 * the watchdog runs. Hang-up, remote leave, SDK errors and dismissal all end in exitRoom.
 */
package app.call.dialog

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.base.BaseDialogFragment
import app.call.manager.CallHandler
import app.call.manager.CallManager
import app.chat.ChatModule
import app.chat.message.PlayVoiceCoroutine
import app.chat.message.VoicePlayer
import app.config.PaymentConfigHolder
import app.permission.PermissionRequest
import app.resource.R
import app.util.combineLatest
import app.util.toast
import app.util.with1Zero
import app.viewmodel.ChatViewModel
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pb.Conversation
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply the chat message, which onCreate reads before anything else, and the call
 * direction, which selects the billing threshold and is passed to CallManager.
 */
abstract class CallDialog : BaseDialogFragment(), CallHandler {

    override val themeResId = R.style.AppDialog

    override val layoutResId: Int = R.layout.dialog_call

    private var trtcCloud: TRTCCloud? = null

    private val viewModel by activityViewModels<ChatViewModel>()

    /**
     * Returns null until onCreate has assigned chatMessage, so it can be read at any point in the
     * lifecycle without throwing.
     */
    val messageId3 get() = if (this::chatMessage.isInitialized) chatMessage.messageId else null

    /**
     * Set true only by a positive onEnterRoom result and cleared by resetRoomState and hangUp; it
     * blocks a second enterRoom and feeds the watchdog.
     */
    private val inRoom = AtomicBoolean(false)

    val connectedState by lazy { MutableLiveData(false) }

    private val remoteUserInRoom = AtomicBoolean(false)

    val remoteUserState by lazy { MutableLiveData(false) }

    /**
     * Emits true only while both sources are true; a source that has not emitted yet counts as
     * false in AndCombiner.
     */
    val bothConnected: LiveData<Boolean> =
        combineLatest(connectedState.distinctUntilChanged(), remoteUserState.distinctUntilChanged(), AndCombiner)

    lateinit var chatMessage: Conversation.ChatMessage

    private lateinit var permissionHelper: PermissionRequest

    /**
     * Cleared through onWindowInit when the view is destroyed, so views from an old hierarchy are
     * never returned.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Null until onCallConnected runs, which keeps elapsedTime null before the call connects.
     */
    private var callStartTime: Long? = null

    abstract fun loadChatMessage(): Conversation.ChatMessage

    abstract fun isOutgoingCall(): Boolean

    /**
     * Passed as the grant callback in onCreate. Without a context no SDK instance is created, and
     * every later trtcCloud?. call becomes a no-op.
     */
    open fun onPermissionGrant() {
        context?.let { context ->
            trtcCloud = TRTCCloud.sharedInstance(context.applicationContext).apply {
                setListener(CallListener(this@CallDialog))
            }
        }

        // this.connected is updated only after the branch runs, so onCallConnected still sees the
        // previous value. For the sequence false, true, false: the first false does nothing, true
        // connects the call, and the second false exits the room.
        bothConnected.distinctUntilChanged().observe(this) { connected ->
            Log.i("CALL", "on connection status changed: $connected")
            if (connected) {
                onCallConnected()
            } else {
                if (this.connected) {
                    exitRoom()
                }
            }
            this.connected = connected
        }

        findViewCached<TextView>(R.id.mute)?.isSelected = false
        findViewCached<TextView>(R.id.mute)?.setOnClickListener {
            // A selected mute button means the microphone is muted.
            it.apply { isSelected = !isSelected }
            trtcCloud?.muteLocalAudio(it.isSelected)
        }

        findViewCached<TextView>(R.id.handsfree)?.isSelected = false
        findViewCached<TextView>(R.id.handsfree)?.setOnClickListener {
            it.apply { isSelected = !isSelected }
            trtcCloud?.setAudioRoute(
                if (it.isSelected)
                    TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER
                else
                    TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
            )
        }
        // Puts the SDK in the state the unselected buttons show: earpiece routing and an unmuted
        // microphone.
        trtcCloud?.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
        trtcCloud?.muteLocalAudio(false)

        findViewCached<TextView>(R.id.cancel)?.setOnClickListener {
            hangUp(it.context)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatMessage = loadChatMessage()
        // Marks a call as active with billing not yet running; onCallConnected starts billing
        // later.
        CallManager.activeCall.set(true)
        CallManager.billingActive.set(false)
        VoicePlayer.apply {
            // Cancels any playback already running, then loops nothing: the notice sound plays
            // once on a dispatcher backed by a new cached thread pool.
            playJob?.cancel()
            @Suppress("EXPERIMENTAL_API_USAGE")
            playJob = GlobalScope.launch(
                Executors.newCachedThreadPool().asCoroutineDispatcher(),
                block = PlayVoiceCoroutine("audio/call_notice.mp3", false)
            )
        }
        context?.let { context ->
            val permRationale = context.getString(R.string.permission_req_make_a_call)
            val permissionsManifest = listOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            // The last lambda is the denial path: it logs and shows
            // PermissionInsufficientCoroutine on the UI.
            permissionHelper = PermissionRequest(
                this,
                context,
                permRationale, permissionsManifest, this::onPermissionGrant
            ) {
                Log.e("CALL", "Permission insufficient!")
                runOnUi(PermissionInsufficientCoroutine(this))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Asks again on every start, for example after returning from the settings screen.
        permissionHelper.request()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog cannot be closed by back or by an outside touch, so only the call code paths
        // can close it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onWindowInit() {
        viewCache?.clear()
    }

    override fun onConfigureWindow(window: Window) {
        window.attributes.apply {
            height = WindowManager.LayoutParams.MATCH_PARENT
            // The attributes must be assigned back for the full-height change to reach the window.
            window.attributes = this
        }
    }


    /**
     * The last value the bothConnected observer has seen.
     */
    private var connected = false
    /**
     * Started after a successful room entry and cancelled when the remote user arrives.
     */
    private var enterRoomJob: Job? = null
    private var connectionJob: Job? = null

    // Periodically verifies that both the local and the remote user are still in the room
    private fun checkConnectionStatus() = runOnUi {
        while (this@CallDialog.isActive && isAdded) {
            if (remoteUserInRoom.get() && inRoom.get()) {
                Log.v("CALL", "connection status normal")
                delay(8000)
            } else {
                Log.v("CALL", "connection status issue: c[${inRoom.get()}] r[${remoteUserInRoom.get()}], exit room")
                exitRoom()
                break
            }
        }
    }

    open fun onCallConnected() {
        // Repeated true emissions must not restart billing or reset the start time.
        if (connected)
            return
        VoicePlayer.apply {
            playJob?.let {
                it.cancel()
                onPlayingIdChanged?.invoke(null)
            }
            // reset may throw; its exception is ignored, and the finally block still releases and
            // clears the player.
            try {
                mediaPlayer?.reset()
                playingMessage = null
            } catch (e: Exception) {
            } finally {
                mediaPlayer?.release()
                mediaPlayer = null
            }
        }
        callStartTime = System.currentTimeMillis()
        // onBilling receives balance updates; a billing failure is shown on the UI through
        // CallBillingFailure.
        CallManager.handleNewSendCall(chatMessage.content.call.roomId, isOutgoingCall(), ::onBilling) {
            runOnUi(CallBillingFailure(this@CallDialog, it))
        }
        // Replaces any earlier watchdog so only one loop runs.
        connectionJob?.cancel()
        connectionJob = checkConnectionStatus()
    }

    private fun onBilling(coinLeft: Int) {
        // Warns only at or below the threshold for this direction. With 260 coins per minute (the
        // fallback when pricing is unknown), 520 coins gives 2 minutes, and 259 gives 0 because of
        // integer division.
        if (coinLeft <= PaymentConfigHolder.billing.lowBalanceThreshold(isOutgoingCall())) {
            val coinPerMin = PaymentConfigHolder.pricing?.callPrice?.coinPerMinute ?: 260
            val timeLeft = coinLeft / coinPerMin
            Log.w("CALL", "coin left $coinLeft, time left $${timeLeft} min, notify coin charge")
            runOnUi(BillingCoroutine(this, timeLeft))
        }
    }

    /**
     * Called from onExitRoom; setting connectedState false drives bothConnected false.
     */
    open fun resetRoomState() {
        inRoom.set(false)
        connectedState.value = false
    }

    open fun onRemoteUserEnter(userId: String) {
        Log.i("CALL", "on remote user $userId enter room")
        remoteUserInRoom.set(true)
        remoteUserState.value = true
        // The remote user arrived, so the job started on entry is no longer needed.
        enterRoomJob?.cancel()
    }

    fun exitRoom(dismiss: Boolean = true) {
        // Detaching the listener stops further callbacks from reaching this dialog. Setting
        // trtcCloud to null makes later button and enterRoom calls no-ops.
        trtcCloud?.let { trtcCloud ->
            trtcCloud.stopLocalAudio()
            trtcCloud.stopLocalPreview()
            trtcCloud.exitRoom()
            trtcCloud.setListener(null)
        }
        this.trtcCloud = null
        TRTCCloud.destroySharedInstance()
        if (dismiss) {
            // NonCancellable on GlobalScope lets ExitRoomCoroutine run to completion regardless of
            // the fragment's lifecycle.
            GlobalScope.launch(Dispatchers.Main + NonCancellable, block = ExitRoomCoroutine(this))
            navigator?.popFragment(this)
        }
    }

    /**
     * userId defaults to the module's user, and sdkAppId falls back to 0 when no config is loaded.
     */
    fun enterRoom(
        context: Context,
        userSig: String,
        roomId: Int,
        userId: String = ChatModule.dependency.userId.toString(),
        sdkAppId: Int = PaymentConfigHolder.appConfig?.trtc?.sdkAppId ?: 0
    ) {
        // inRoom turns true only in the onEnterRoom callback, not here.
        if (inRoom.get()) {
            Log.e("TRTC/CALL", "currentUserInRoom == true, ignore enter room request")
            return
        }
        trtcCloud?.apply {
            val trtcParams = TRTCCloudDef.TRTCParams().apply {
                this.sdkAppId = sdkAppId
                this.userId = userId
                this.roomId = roomId
                this.userSig = userSig
            }
            enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL)
            startLocalAudio()
            setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeVOIP)
            Log.i("TRTC/CALL", "enter room $roomId")
        }
    }

    open fun reportStatus(status: Conversation.ChatCallStatus, context: Context?) {
        // Reports only when either the given context or the fragment's own context exists.
        if ((context ?: getContext()) != null)
            viewModel.apply {
                updateCallStatus(chatMessage.chatId, chatMessage.messageId, status)
            }
    }

    open fun hangUp(context: Context) {
        reportStatus(Conversation.ChatCallStatus.CallStatus_Cancel, context)
        // Clearing the flag first means that if onDismiss runs afterwards, it skips its
        // network-error report and second exit.
        inRoom.set(false)
        exitRoom()
    }

    /**
     * For 3,723,000 ms: hours 1, minutes 62 % 60 = 2, seconds 3723 % 60 = 3, each formatted by
     * with1Zero. Hours do not wrap at 24, and null gives an empty string.
     */
    fun formatDuration(duration: Long?): String = duration?.let {
        val hours = TimeUnit.MILLISECONDS.toHours(it).toInt()
        val minutes = (TimeUnit.MILLISECONDS.toMinutes(it) % 60).toInt()
        val seconds = (TimeUnit.MILLISECONDS.toSeconds(it) % 60).toInt()
        "${hours.with1Zero()}:${minutes.with1Zero()}:${seconds.with1Zero()}"
    } ?: ""

    val elapsedTime: Long?
        get() = callStartTime?.let { System.currentTimeMillis() - it }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops playback in the same way as onCallConnected, covering a dismissal before
        // connection.
        VoicePlayer.apply {
            playJob?.let {
                it.cancel()
                onPlayingIdChanged?.invoke(null)
            }
            try {
                mediaPlayer?.reset()
                playingMessage = null
            } catch (e: Exception) {
            } finally {
                mediaPlayer?.release()
                mediaPlayer = null
            }
        }
        CallManager.stopBilling()
        // Still being in the room here means the call ended without hangUp, so it is reported as a
        // network error.
        if (inRoom.get()) {
            reportStatus(Conversation.ChatCallStatus.CallStatus_NetworkError, null)
            exitRoom()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onWindowInit()
    }


    /**
     * A lookup returns null before the view exists. Only successful lookups are cached, and a
     * wrong T fails at the caller's use site because of the unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![id] as T? ?: view?.findViewById<T>(id)?.also { viewCache!![id] = it }
    }

    object AndCombiner : ((Boolean?, Boolean?) -> Boolean) {
        /**
         * Elvis binds tighter than &&, so this reads (p1 ?: false) && (p2 ?: false); for example,
         * (true, null) gives false.
         */
        override fun invoke(p1: Boolean?, p2: Boolean?) = p1 ?: false && (p2 ?: false)
    }

    class CallListener(callDialog: CallDialog) : TRTCCloudListener() {

        /**
         * The weak reference stops the shared SDK listener from keeping a closed dialog alive;
         * each callback does nothing once the dialog is collected.
         */
        private val dialogRef = WeakReference(callDialog)

        override fun onEnterRoom(result: Long) {
            dialogRef.get()?.run {
                // A positive result counts as success; zero or negative leaves all state
                // unchanged.
                if (result > 0) {
                    inRoom.set(true)
                    connectedState.value = true
                    enterRoomJob?.cancel()
                    enterRoomJob = runOnUi(EnterRoomCoroutine(this))
                }
            }
        }

        override fun onExitRoom(reason: Int) {
            dialogRef.get()?.run {
                resetRoomState()
            }
        }

        override fun onUserAudioAvailable(userId: String, available: Boolean) {
            dialogRef.get()?.run {
                Log.i("CALL", "on remote user $userId audio ${if (available) "available" else "not available"}")
            }
        }

        override fun onRemoteUserEnterRoom(userId: String) {
            Log.e("TRTC/CALL", "onRemoteUserEnterRoom userId=$userId")
            dialogRef.get()?.run {
                onRemoteUserEnter(userId)
            }
        }

        override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle) {
            Log.d("TRTC/CALL", "sdk callback onError")
            // Every error is toasted, but only code -3301 leaves the room.
            toast("onError: $errMsg[$errCode]")
            if (errCode == -3301) {
                dialogRef.get()?.run { exitRoom() }
            }
        }

        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            Log.e("TRTC/CALL", "onRemoteUserLeaveRoom userId=$userId reason=$reason")
            dialogRef.get()?.run {
                // Clearing the flag and exiting at once means the watchdog's next check is not
                // needed.
                remoteUserInRoom.set(false)
                remoteUserState.value = false
                Log.i("CALL", "on remote user $userId leave room reason=$reason")
                exitRoom()
            }
        }

        override fun onStatistics(statics: TRTCStatistics) {
            dialogRef.get()?.run {
                Log.v("TRTC/CALL", "statics rtt=${statics.rtt} upLoss=${statics.upLoss} downLoss=${statics.downLoss}")
            }
        }

    }

}
