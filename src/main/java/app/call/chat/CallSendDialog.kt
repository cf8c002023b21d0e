/*
 * Drives a voice call dialog for the receiver named in the chat message passed in the fragment
 * arguments, and answers false from isCallInitiator. On view creation it draws the receiver's
 * avatar, a blurred background and the nickname, then starts a coroutine kept in callJob.
 * onCallConnected cancels that job and starts a timer coroutine from 00:00. Status updates,
 * permission grants and remote joins can each call enterRoom with the token and channel name from
 * the arguments, while other statuses show a toast and leave the channel. Cancelling tracks an
 * analytics event before the base class handles it.
 */
package app.call.chat

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.Analytics
import app.analytics.ExitReason
import app.call.CallDialog
import app.call.Drawables
import app.call.LayoutRes
import app.call.ViewIds
import app.call.manager.CallStatusFormatter
import app.call.ui.ChatAndTargetParamsSetter
import app.call.ui.TypedChatParams as TypedChatParamsSetter
import app.common.ui.showToast
import app.ext.view.hide
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import pb.Conversation
import pb.User

class CallSendDialog : CallDialog() {

    /**
     * Read from the arguments on first access only; a missing key gives an empty string, which is
     * passed to enterRoom unchanged, and token below behaves the same way.
     */
    val channelName: String by lazy {
        requireArguments().getString("channelName", "")
    }
    val token: String by lazy {
        requireArguments().getString("token", "")
    }
    /**
     * Holds the coroutine started in onViewCreated so that onCallConnected can cancel it; it stays
     * null until the view is created.
     */
    var callJob: Job? = null

    /**
     * Parsed again from the argument bytes on every read rather than cached, so each access builds
     * a new message.
     */
    override val argChatMessage: Conversation.ChatMessage get() = Conversation.ChatMessage.parseFrom(requireArguments().getByteArray("chat_message"))


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chatMessage = this.chatMessage
        Analytics.track("view_call_send", ChatAndTargetParamsSetter(chatMessage.chatId, chatMessage.receiverId))
        val user: User.UserInfo = chatMessage.receiver
        val avatar = requireView().findViewById<ImageView>(ViewIds.avatar)
        Glide.with(avatar).load(user.avatar).placeholder(Drawables.ic_recommend_more).into(avatar)
        // blurred copy of the avatar as the dialog background
        val bg = requireView().findViewById<ImageView>(ViewIds.bg)
        Glide.with(bg).load(user.avatar)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
            .placeholder(Drawables.bg_call)
            .into(bg)
        requireView().findViewById<TextView>(ViewIds.nickname).text = user.nickname
        // The Job is kept so a connected call can stop this coroutine before the timer coroutine
        // starts.
        callJob = runOnUi(CallViewCoroutine(this))
        requireView().findViewById<View>(ViewIds.status).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.container)

    }


    override fun onCallConnected() {
        super.onCallConnected()
        // Stops the coroutine from onViewCreated; if callJob is still null the call is skipped.
        callJob?.cancel()
        requireView().findViewById<TextView?>(ViewIds.tip)?.hide(true)
        requireView().findViewById<View>(ViewIds.status).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.status).text = "00:00"

        runOnUi(CallTimerCoroutine(this))
    }


    override fun onCallStatusUpdate(chatMessage: Conversation.ChatMessage) {
        super.onCallStatusUpdate(chatMessage)
        val call = chatMessage.content.call
        // statuses are matched by their position in ChatCallStatus
        when (call.status?.ordinal) {
            1 -> return
            2 -> {
                Log.i("AGORA/CALL", "on send call status update : ${call.status} thread=${Thread.currentThread().name}")
                context?.run {
                    val token = token
                    val channelName = channelName
                    enterRoom(this, token, channelName)
                }
                return
            }
        }
        // Shows the formatted status, then waits 1000 ms before leaving the channel, so the toast
        // appears before the channel is left.
        runOnUi {
            showToast(CallStatusFormatter.format(this, call.status))
            delay(1000L)
            leaveChannel()
        }

    }

    override fun onPermissionGranted() {
        super.onPermissionGranted()
        context?.run {
            val chatMessage: Conversation.ChatMessage = chatMessage
            val call = chatMessage.content.call
            // Handles a Received status that is already set when permission arrives: enterRoom is
            // called only while currentUserInRoom reads false.
            if (call.status == Conversation.ChatCallStatus.CallStatus_Received && !currentUserInRoom.get()) {
                Log.i("AGORA/CALL", "on permission granted and status is received but current user not enter room yet")
                val token = token
                val channelName = channelName
                enterRoom(this, token, channelName)
            }
        }
    }

    override fun onRemoteUserJoin(userId: String) {
        super.onRemoteUserJoin(userId)
        Log.i("AGORA/CALL", "onRemoteUserEnterRoom thread=${Thread.currentThread().name}", null)
        context?.run {
            val chatMessage: Conversation.ChatMessage = chatMessage
            val call = chatMessage.content.call
            val token = token
            val channelName = channelName
            // Unlike onPermissionGranted, this path checks neither the call status nor
            // currentUserInRoom before entering the room.
            enterRoom(this, token, channelName)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Compares the copy of this message held by the viewModel with the one from the arguments.
        // If the stored status differs and its proto number is above 2, CallStatusCoroutine plays
        // it out. For example, a stored number of 3 against 2 here runs it, while a stored number
        // of 2 does not. Nothing runs when findMessage finds no message.
        viewModel.findMessage(chatMessage)?.run {
            val targetStatus = content.call.status
            val currentCallStatus = chatMessage.content.call.status
            Log.i("CALL", "call send dialog onActivityCreate status=$targetStatus messageId=${chatMessage.messageId}")
            if (currentCallStatus != targetStatus && targetStatus.number > 2) {
                runOnUi(CallStatusCoroutine(this@CallSendDialog, targetStatus))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("CALL", "on call send dialog show messageId=${chatMessage.messageId}")
    }

    override val layoutRes = LayoutRes.dialog_voice_call_send

    /**
     * Gives an empty string when the rtc_appid argument is missing.
     */
    override val appId: String get() = requireArguments().getString("rtc_appid", "")

    override fun isCallInitiator(): Boolean
        = false

    override fun onCancel(context: Context) {
        val chatMessage = this.chatMessage
        val chatId = chatMessage.chatId
        val userId = chatMessage.receiverId
        Analytics.track("cancel_call_send",
            TypedChatParamsSetter(ExitReason.Cancel, chatId, userId))
        // The cancel event is tracked with the chat and receiver ids before the base class handles
        // the cancel.
        super.onCancel(context)
    }
}
