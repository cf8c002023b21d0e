/*
 * Shows an incoming call. It decodes the caller's chat message from the arguments, fills in the
 * avatar, blurred background, nickname and distance line, and starts a 60-second timer that leaves
 * the room. Once permissions are granted, the hang-up and answer buttons are wired through
 * conflated actors. Answering either opens a session, when below a threshold, or reports the call
 * as received, enters the room and runs a 20-second connecting countdown. When the call connects,
 * the 60-second timer is cancelled, the button containers are swapped and a once-per-second
 * elapsed-time clock is started.
 */
package app.call.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.analytics.Analytics
import app.call.R
import app.call.ui.ChatAndTargetParamsMap
import app.call.ui.UserIdResolver
import app.config.PaymentConfigHolder
import app.image.loadAvatar
import app.ui.hide
import app.ui.show
import app.util.isAlive
import app.util.isReviewMode
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import pb.Conversation

class CallReceiveDialog : CallDialog() {

    /**
     * Holds the 60-second auto-exit started in onViewCreated, so that onCallConnected can cancel
     * it.
     */
    private var timerJob: Job? = null

    override val theme: Int = R.style.AppDialog

    override val layoutRes: Int = R.layout.dialog_voice_call_receive

    override val isOutgoingCall: Boolean = false

    override fun loadChatMessage(): Conversation.ChatMessage {
        // The caller's message travels as serialized protobuf bytes under the "message" argument;
        // requireArguments throws if the dialog was created without arguments.
        return requireArguments().getByteArray("message").let { bytes ->
            Conversation.ChatMessage.parseFrom(bytes)
        }
    }

    override fun onCallConnected() {
        super.onCallConnected()
        // Cancelling here stops the room from being left 60 seconds after the dialog opened once
        // the call is live.
        timerJob?.cancel()
        view?.findViewById<TextView>(R.id.distance)?.run {
            hide(true)
        }
        view?.findViewById<TextView>(R.id.tip)?.run {
            hide(true)
        }
        view?.findViewById<View>(R.id.connectedBtnsContainer)?.run { show(true) }
        view?.findViewById<LinearLayout>(R.id.receiveBtnsContainer)?.run { hide(true) }
        view?.findViewById<MaterialCardView>(R.id.connectingInfo)?.run { hide(true) }

        // Unlike the null-safe lookups above, requireView throws if the view is already gone.
        requireView().findViewById<TextView>(R.id.status).let { st ->
            st.isVisible = true
            st.text = "00:00"
        }
        runOnUi {
            // The clock keeps running only while the dialog is alive, visible and added, and ends
            // on the first check that fails.
            while (isAlive(this@CallReceiveDialog)
                && isVisible
                && isAdded
            ) {
                // Each pass waits before updating, so the first new value appears one second after
                // "00:00"; the view is looked up again each time because it may have been
                // destroyed meanwhile.
                delay(1000)
                //秒后+1
                view?.findViewById<TextView>(R.id.status)
                    ?.run { text = getElapsedTime().formatDuration() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.avatar).run {
            loadAvatar(chatMessage.user, Glide.with(this)).u(R.drawable.ic_recommend_more)
                .into(this)
        }

        view.findViewById<ImageView>(R.id.bg).run {
            loadAvatar(chatMessage.user, Glide.with(this))
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
                .u(R.drawable.bg_call).into(this)
        }

        view.findViewById<TextView>(R.id.distance).let { tv ->
            if (isReviewMode()) {
                tv.isVisible = false
            } else {
                // Builds the first distance string, then " 8.5km ", then the second string, with
                // only the appended number coloured; the span is inclusive-exclusive over exactly
                // that number.
                val distString = SpannableStringBuilder(getString(R.string.voice_call_distance1)).run {
                    val spanStr1 = ForegroundColorSpan(Color.parseColor("#84DCFF"))
                    val start = length
                    append(" 8.5km ")
                    setSpan(spanStr1, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(getString(R.string.voice_call_distance2))
                }
                tv.isVisible = true
                tv.text = distString
            }

        }

        view.findViewById<TextView>(R.id.nickname).run {
            text = chatMessage.user.nickname
        }
        Analytics.track(
            "view_call_receive", ChatAndTargetParamsMap(
                roomId = chatMessage.chatId,
                targetUserId = chatMessage.user.userId
            )
        )
        // Leaves the room after 60 seconds unless onCallConnected cancels this job first.
        timerJob = runOnUi {
            delay(60_000)
            exitRoom()
        }

    }

    override fun onPermissionGrant2() {
        super.onPermissionGrant2()
        view?.findViewById<TextView>(R.id.hangUp)?.let { hangUp ->
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    reportCallStatus(Conversation.ChatCallStatus.CallStatus_RemoteRefused, clicked.context)
                    exitRoom()
                }
            }
            hangUp.setOnClickListener { clicks.offer(it) }
        }
        view?.findViewById<TextView>(R.id.answer)?.let { answer ->
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    tryConnectCall(clicked.context)
                }
            }
            answer.setOnClickListener { clicks.offer(it) }
        }
    }

    /**
     * Below the configured threshold the session is entered instead of answering the call.
     */
    fun tryConnectCall(context: Context) {
        // When the session type is below the configured threshold, or below 260 if no config is
        // loaded, a session is entered and the method returns without answering, leaving the
        // answer button enabled.
        if (UserIdResolver.dependency.getSessionType() < (PaymentConfigHolder.config?.callConfig?.threshold
                ?: 260)
        ) {
            runOnUi {
                UserIdResolver.dependency.enterSession(
                    context,
                    getCallbacks(),
                    false
                )
            }
            return
        }
        // Disabled so that a second tap cannot enter the room twice.
        view?.findViewById<TextView>(R.id.answer)?.run { isEnabled = false }

        val chatCall = chatMessage.content.call

        // The received status is reported before enterRoom, using the receiver's signature, the
        // room id narrowed to Int and the receiver id as text.
        reportCallStatus(Conversation.ChatCallStatus.CallStatus_Received, context)
        enterRoom(
            context,
            chatCall.receiverUserSig,
            chatCall.roomId.toInt(),
            chatMessage.receiverId.toString()
        )
        requireView().findViewById<MaterialCardView>(R.id.connectingInfo).run {
            isInvisible = false
        }
        // The counter starts at "20s" and ticks 19 times a second apart; i=5 shows "05s" and i=12
        // shows "12s". One more second later the connecting card is hidden, 20 seconds in all.
        requireView().findViewById<TextView>(R.id.counter).run {
            text = "20s"
            runOnUi {
                // one tick per second from 19 down to 1, then the connecting info is hidden
                for (i in 19 downTo 1) {
                    delay(1000)
                    view?.findViewById<TextView>(R.id.counter)?.run {
                        // Ticks still elapse when the dialog is not alive, added or visible; only
                        // the text update is skipped.
                        if (isAlive(this@CallReceiveDialog)
                            && this@CallReceiveDialog.isAdded
                            && this@CallReceiveDialog.isVisible
                        ) {
                            text = if (i < 10) "0${i}s" else "${i}s"
                        }
                    }
                }
                delay(1000)
                view?.findViewById<MaterialCardView>(R.id.connectingInfo)
                    ?.run {
                        hide(true)
                    }
            }
        }
    }
}
