/*
 * Binds to the IM service, wires the SDK's callbacks back to this activity, and reconnects and
 * re-authenticates when a network becomes available while the app is in the foreground. onCreate
 * registers the network callback, gives the view model a getter for the SDK, and turns each new
 * message into an in-app notice banner. The whole process's lifecycle drives the foreground flag:
 * ON_RESUME sets it, and ON_STOP clears it, detaches the push, heartbeat and state listeners and
 * unbinds. The SDK can be reached only once the service connection has set service, so everything
 * that reads imSdk gets null before that point. The code casts this activity to MainActivity in
 * several places, so it only works when the concrete subclass is MainActivity.
 */
package pub.fury.im.imsdk.impl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import com.google.protobuf.InvalidProtocolBufferException

import java.net.Socket
import java.net.SocketException

import pb.Conversation.ChatMessage
import pb.Conversation.ChatMessageType

import app.base.NavigatorActivity
import pub.fury.core.navigation.isNavigatorIdle
import pub.fury.im.R
import pub.fury.im.app.R as AppR
import app.chat.message.NoticeShowCallback
import pub.fury.im.features.conversation.session.message.NoticeView
import pub.fury.im.features.conversation.session.sessionChat
import app.home.ChatInstanceProvider
import app.home.DelayedDismissAction
import pub.fury.im.features.home.MainActivity
import app.im.chat.IMSdk
import pub.fury.im.imsdk.IMService
import app.im.chat.IMViewModel
import app.im.activity.AuthInvalidCoroutine
import app.im.activity.SocketErrorCoroutine
import app.chat.storage.ChatStorage
import pub.fury.im.ui.R as UiR

abstract class IMBaseActivity : NavigatorActivity(), LifecycleObserver {
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; imSdk returns null whenever
     * this is null.
     */
    var service: IMService? = null
    /**
     * Holds the result of bindService, so unbindService runs only once per successful bind, either
     * from onMoveToBackground or from onDestroy.
     */
    var bound: Boolean = false
    // Without a session id no reconnect is attempted
    var hasSession: Boolean = false

    val viewModel: IMViewModel by viewModels()
    /**
     * Written only by the process lifecycle callbacks; it gates reconnecting in onNetworkAvailable
     * and in handleRespError.
     */
    var foreground: Boolean = false

    /**
     * Lazy, so the one instance registered in onCreate is the same one unregistered in onDestroy;
     * reading value in onDestroy creates it if it was never registered.
     */
    val networkCallback = lazy { NetworkCallback(this) }

    companion object {

        /**
         * Uses a request built with the builder's default capabilities, and returns without
         * registering anything if no ConnectivityManager can be obtained.
         */
        fun registerNetworkCallback(activity: IMBaseActivity, context: Context) {
            val builder = NetworkRequest.Builder()
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    ?: return

            val request = builder.build()
            connectivityManager.registerNetworkCallback(request, activity.networkCallback.value)
        }

        suspend fun handleRespError(activity: IMBaseActivity, error: Exception, socket: Socket) {
            // Only InvalidProtocolBufferException and SocketException are treated as a lost connection. Any other error is
            // just logged and the connection is kept.
            if (error !is InvalidProtocolBufferException && error !is SocketException) {
                Log.e("OKIM", "Anonymous Resp Error", error)
            } else {
                // For the two connection-loss types, the SDK is disconnected first; the session
                // and foreground checks below only log an abort message.
                activity.imSdk?.disconnect()
                if (!activity.hasSession) {
                    Log.i("OKIM", "sid empty abort connect")
                    return
                }
                if (!activity.foreground) {
                    Log.i("OKIM", "activity not active abort connect")
                    return
                }
            }
        }
    }

    /**
     * onServiceConnected assigns service before touching imSdk, because the getter reads service;
     * in the other order the let block would see null and wire nothing.
     */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            service = (binder as IMService.ServiceBinder).imService
            Log.i("OKIM", "Connected to service")

            imSdk?.let {
                // Authorization failures run in a coroutine scoped to this activity, while socket
                // errors are handed straight to SocketErrorCoroutine with the failing socket.
                it.reAuthorizationCallback = { launchScoped { AuthInvalidCoroutine(this@IMBaseActivity).invoke() } }
                it.respErrorHandler = { error, socket -> SocketErrorCoroutine(this@IMBaseActivity).invoke(error, socket) }
                it.onHeartbeat = HeartbeatListener(this@IMBaseActivity)
                it.onPushMsg = PushListener(this@IMBaseActivity)
                it.onStateChange = StateChangeListener
                // Throws ClassCastException if the concrete activity is not a MainActivity.
                it.authInfoProvider = ChatInstanceProvider(this@IMBaseActivity as MainActivity)
            }
        }

        // Clears only service; bound stays as it is, so onDestroy can still call unbindService.
        override fun onServiceDisconnected(arg0: ComponentName) {
            service = null
            Log.i("OKIM", "Disconnected to service")
        }
    }

    /**
     * bound is false when bindService fails, so the unbind paths are then skipped.
     */
    fun bindImService() {
        bound = bindService(
            Intent(this, IMService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        Log.i("OKIM", "Binding.")

        // In debug mode the service is also started, as a foreground service where required
        if (IMSdk.isDebugMode) {
            val intent = Intent(this, IMService::class.java)
            // From API 26 a background start must go through startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        }
    }

    /**
     * Returns the manager held by IMService only while a service binding exists, otherwise null.
     */
    val imSdk: IMSdk?
        get() = if (service != null) {
            IMService.manager
        } else {
            null
        }

    /**
     * foreground is checked here and again inside the coroutine, because the app can move to the
     * background before the coroutine runs.
     */
    open fun onNetworkAvailable(network: Network) {
        imSdk
        if (!foreground) {
            Log.v("OKTCP", "on network available, but app is in background, abort connect request")
            return
        }
        launchScoped {
            // Reads imSdk again at run time; if the service disconnected in the meantime, nothing
            // happens.
            val self = imSdk ?: return@launchScoped
            if (!self.isConnected) {
                if (!foreground) {
                    Log.v(
                        "OKTCP",
                        "on network available, but app is in background, abort connect request"
                    )
                    return@launchScoped
                }
                self.connect()
                // Only a Right result loads the user's chats into the view model and marks it
                // ready; a Left result is dropped without action.
                self.authenticate().ifRight { userId: Long ->
                    viewModel.chatList.value = ChatStorage.loadChats(userId)
                    viewModel.notifyReady()
                }
            }
        }
    }

    /**
     * A banner appears only when the navigator is not idle, the message is not the user's own, its
     * type is not call, call response or system, and it does not belong to the open chat. For
     * example, a text in chat 5 while chat 7 is open is shown; with chat 5 open it is not.
     */
    open fun showNoticeMessage(data: ChatMessage) {
        val activity = this as MainActivity
        val navigator = activity.navigator
        val noticeCriteria =
            if (!isNavigatorIdle(navigator) && !data.isMe && data.type != ChatMessageType.CMT_Call && data.type != ChatMessageType.CMT_CallResponse && data.type != ChatMessageType.CMT_System) {
                // If the primary fragment gives no session chat, the user counts as outside every
                // chat and the notice is shown.
                val currentSession = navigator.getPrimaryFragment(true)?.let { sessionChat(it) }
                currentSession == null || currentSession.chatId != data.chatId
            } else {
                false
            }

        if (noticeCriteria) {
            // If the notice view is not in the current layout, the message is dropped without a
            // banner.
            activity.findViewById<NoticeView>(AppR.id.noticeNewMessage)?.apply {
                message = data
                val avatarUrl = data.user.avatarUrl

                val avatar = findViewById<ImageView>(UiR.id.avatar)
                Glide
                    .with(avatar)
                    .load(avatarUrl)
                    .placeholder(UiR.drawable.ic_recommend_more)
                    .circleCrop()
                    .into(avatar)
                val nickname = data.user.nickname


                val nicknameView = findViewById<TextView>(UiR.id.nickname)
                nicknameView.text = nickname
                val context = context
                // A message without content shows an empty line; a revoked message shows the
                // recall label whatever its type.
                val msg: String = if (data.hasContent()) {
                    if (data.isRevoke) {
                        context.getString(R.string.msg_type_label_recall)
                    } else {
                        when (data.type) {
                            ChatMessageType.CMT_Text -> {
                                data.content.text.text
                            }
                            ChatMessageType.CMT_Voice -> {
                                context.getString(R.string.msg_type_label_voice)
                            }
                            ChatMessageType.CMT_Image -> {
                                context.getString(R.string.msg_type_label_image)
                            }
                            ChatMessageType.CMT_Location -> {
                                context.getString(R.string.msg_type_label_location)
                            }
                            ChatMessageType.CMT_Gift -> {
                                context.getString(R.string.msg_type_label_gift)
                            }
                            ChatMessageType.CMT_Hi -> {
                                data.content.hi.text
                            }
                            ChatMessageType.CMT_Question -> {
                                data.content.question.text
                            }
                            ChatMessageType.CMT_Answer -> {
                                data.content.answer.answer
                            }
                            ChatMessageType.CMT_GiftRequest -> {
                                context.getString(R.string.msg_type_label_gift_req)
                            }
                            ChatMessageType.CMT_NameCard -> {
                                context.getString(R.string.msg_type_label_namecard)
                            }
                            // The call, call response and system branches are never reached from
                            // here, because noticeCriteria is false for those types.
                            ChatMessageType.CMT_Call -> {
                                context.getString(R.string.msg_type_label_call)
                            }
                            ChatMessageType.CMT_CallResponse -> {
                                context.getString(R.string.msg_type_label_call_resp)
                            }
                            ChatMessageType.CMT_HiBack -> {
                                data.content.hiBack.text
                            }
                            ChatMessageType.CMT_System -> {
                                // A hidden system message yields an empty preview.
                                if (!data.content.system.hide) {
                                    data.content.system.text
                                } else {
                                    ""
                                }
                            }
                            else -> {
                                context.getString(R.string.msg_type_label_unknown)
                            }
                        }
                    }
                } else {
                    ""
                }

                val messageView = findViewById<TextView>(UiR.id.message)
                messageView.text = msg

                // Stopping the running slide-in lets a quick second message restart the animation
                // instead of overlapping the first.
                activity.newMessageAnim?.stop()
                activity.newMessageAnim =
                    YoYo.with(Techniques.SlideInDown)
                        .duration(400L)
                        .interpolate(AccelerateDecelerateInterpolator())
                        .onStart(NoticeShowCallback(this))
                        .playOn(this)

                // Cancelling the previous dismiss job restarts the dismiss timer from the newest
                // message, so an older timer cannot hide the newer banner.
                activity.coroutineJob?.let {
                    it.cancel()
                }

                activity.coroutineJob = activity.launchScoped { DelayedDismissAction(activity, data)() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration runs inside a coroutine launched in this activity's scope.
        launchScoped { registerNetworkCallback(this@IMBaseActivity, this@IMBaseActivity) }

        // A lambda rather than a value, so the view model reads the current SDK each time instead
        // of the null present before binding.
        viewModel.imSdkGetter = { imSdk }
        viewModel.newMessage.observe(this, Observer { data ->
            data?.let { showNoticeMessage(it) }
        })

        // The process lifecycle reports app-wide events, so ON_STOP here means every activity has
        // left the screen, not just this one.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * The process observer is removed and the network callback unregistered before unbinding, so
     * none of them can reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.unregisterNetworkCallback(networkCallback.value)

        if (bound) {
            unbindService(serviceConnection)
            bound = false
        }
    }

    /**
     * Only the state, push and heartbeat listeners are cleared; the re-authorization callback,
     * error handler and auth info provider stay set. A RemoteException from clearing them is
     * ignored, so unbinding still happens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onMoveToBackground() {
        foreground = false
        imSdk?.isAppForeground = false
        Log.d("OKIM", "Moving to background…")

        if (bound) {
            try {
                imSdk?.apply {
                    onStateChange = null
                    onPushMsg = null
                    onHeartbeat = null
                }
            } catch (e: RemoteException) {
            }
            unbindService(serviceConnection)
            bound = false
        }

        Log.i("OKIM", "Unbinding.")
    }

    /**
     * Only restores the foreground flags and does not bind again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onMoveToForeground() {
        foreground = true
        imSdk?.isAppForeground = true
    }
}
