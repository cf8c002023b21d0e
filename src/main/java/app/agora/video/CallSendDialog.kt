/*
 * Drives the caller's side of a video call on top of VideoCallFragment, reading the channel name,
 * token, app id and a serialized ChatMessage from its arguments. It shows the receiver's avatar, a
 * blurred copy of it as background and the nickname, and counts down in the status text while
 * waiting. Status updates decide the flow: ordinal 2 enters the RTC room, ordinal 1 is ignored,
 * and anything else shows a toast and leaves the channel. Once connected, the countdown is
 * cancelled and a call timer starts in the same view. Permission grants and remote joins also lead
 * to enterRoom.
 */
package app.agora.video

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.agora.R
import app.analytics.Analytics
import app.analytics.ExitReason
import app.call.ui.ChatAndTargetParamsSetter
import app.call.ui.TypedChatParams
import app.call.manager.CallStatusFormatter
import app.common.ui.showToast
import app.ext.view.hide
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import pb.Conversation
import kotlin.coroutines.coroutineContext

class CallSendDialog : VideoCallFragment() {
    override val layoutRes: Int = R.layout.dialog_video_call_send

    private val channelName by lazy { requireArguments().getString("channelName", "") }
    private val token by lazy { requireArguments().getString("token", "") }
    private var callJob: Job? = null

    /**
     * The message is parsed again from the serialized bytes on every read, so each access yields a
     * new message object.
     */
    override val argChatMessage: Conversation.ChatMessage
        get() {
            return Conversation.ChatMessage.parseFrom(requireArguments().getByteArray("chat_message"))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val chatId = chatMessage.chatId
        val targetId = chatMessage.receiverId
        Analytics.track("view_call_send", ChatAndTargetParamsSetter(chatId, targetId))

        val user = chatMessage.receiver
        val image = requireView().findViewById<ImageView>(R.id.avatar)
        Glide.with(image)
            .load(user.avatar)
            .placeholder(R.drawable.ic_recommend_more)
            .into(image)

        val bg = requireView().findViewById<ImageView>(R.id.bg)
        Glide.with(bg)
            .load(user.avatar)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
            .placeholder(R.drawable.bg_call)
            .into(bg)

        val nickname = requireView().findViewById<TextView>(R.id.nickname)
        nickname.text = user.nickname

        // Counts down from 60. It shows "60s" at once, then one less each second; after "1s" the
        // decrement reaches zero and the coroutine returns, so "0s" is never shown. The Job is
        // kept so that onCallConnected can stop it.
        callJob = runOnUi {
            var tick = 60
            while (coroutineContext.isActive) {
                val text = requireView().findViewById<TextView>(R.id.status)
                text.text = "${tick}s"
                tick -= 1
                if (tick == 0) {
                    return@runOnUi
                }

                delay(1000)
            }
        }

        val status = requireView().findViewById<TextView>(R.id.status)
        status.setVisibility(View.VISIBLE)

        val container = requireView().findViewById<LinearLayout>(R.id.container)
    }

    override fun onCallConnected() {
        super.onCallConnected()

        // The countdown writes to the same status view, so it is cancelled before "00:00" is set;
        // otherwise it could overwrite the call duration.
        callJob?.cancel()
        val tip = requireView().findViewById<TextView>(R.id.tip)
        tip?.hide(true)

        val status = requireView().findViewById<TextView>(R.id.status)
        status.setVisibility(View.VISIBLE)

        val text = requireView().findViewById<TextView>(R.id.status)
        text.text = "00:00"

        runOnUi { runCounter(text) }
    }

    override fun onCallStatusUpdate(chatMessage: Conversation.ChatMessage) {
        super.onCallStatusUpdate(chatMessage)

        val call = chatMessage.content.call
        // Branches follow the declaration order of ChatCallStatus
        when (call.status?.ordinal) {
            // Ordinal 1 needs no action and ordinal 2 enters the room. A null status, or any other
            // ordinal, falls through to the else branch.
            1 -> return
            2 -> {
                Log.i("AGORA/CALL", "on send call status update : ${call.status}")
                val ctx = context ?: return
                enterRoom(ctx, token, channelName)
            }

            else -> {
                // Shows the formatted status as a toast, then leaves the channel one second later.
                runOnUi {
                    showToast(CallStatusFormatter.format(this, call.status))
                    delay(1000)
                    leaveChannel()
                }
            }
        }
    }

    override fun onCancel(context: Context) {
        val chatId = chatMessage.chatId
        val targetId = chatMessage.receiverId
        Analytics.track("cancel_call_send", TypedChatParams(ExitReason.Cancel, chatId, targetId))
        super.onCancel(context)
    }

    override fun onPermissionGranted() {
        super.onPermissionGranted()

        val ctx = context ?: return

        val call = chatMessage.content.call
        // Covers the case where the callee accepted before permissions were granted. The room is
        // entered only if the status is Received and this user is not already in it.
        if (call.status == Conversation.ChatCallStatus.CallStatus_Received && !currentUserInRoom.get()) {
            Log.i("AGORA/CALL", "on permission granted and status is received but current user not enter room yet")
            enterRoom(ctx, token, channelName)
        }
    }

    override fun onRemoteUserJoin(userId: String) {
        super.onRemoteUserJoin(userId)

        val ctx = context ?: return

        val call = chatMessage.content.call
        enterRoom(ctx, token, channelName)
    }

    /**
     * Both layout lookups return null when the fragment has no view.
     */
    override fun localVideoLayout(): FrameLayout?
        = view?.findViewById(R.id.localContainer)

    override fun remoteVideoLayout(): FrameLayout?
        = view?.findViewById(R.id.remoteContainer)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val message = viewModel.findMessage(chatMessage) ?: return
        val callStatus = message.content.call.status
        Log.i("CALL", "call send dialog onActivityCreate status=$callStatus messageId=${chatMessage.messageId}")
        // Acts only when the stored copy of the message has a different status from the argument.
        // Statuses with protobuf number 0, 1 or 2 are ignored and higher ones are reported; for
        // example, argument number 2 and stored number 4 reports status 4.
        if (chatMessage.content.call.status != callStatus) {
            if (callStatus.number <= 2) {
                return
            }
            runOnUi { reportCallStatus(callStatus) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i("CALL", "on call send dialog show messageId=${chatMessage.messageId}")
    }

    override val appId: String
        get() = requireArguments().getString("rtc_appid", "")
}
