/*
 * Incoming video call dialog. It reads the app id, channel name, token and serialized chat message
 * from its arguments, then shows the caller's avatar, a blurred background, the nickname and an
 * optional distance line, and starts CallTimeoutJob. Once permission is granted, the hang-up and
 * answer buttons feed conflated actors. Answering checks the coin balance against the video price:
 * it either opens the charge flow, or cancels the timeout, reports Received and enters the room.
 * When the call connects, the ringing controls give way to connected ones and the status counter
 * starts, while any status other than Normal or Received leaves the channel.
 */
package app.agora.video

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.analytics.Analytics
import app.call.R
import app.call.manager.CallStatusFormatter
import app.user.login.LoginManager
import app.config.PaymentConfigHolder
import app.payment.PaymentManager
import app.payment.ChargeStyle
import app.payment.PermissionType
import app.ext.view.hide
import app.ext.view.show
import app.util.isDistanceHidden
import app.common.ui.showToast as toast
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

open class CallReceiveDialog : VideoCallFragment() {


    /**
     * Holds the job started in onViewCreated. It stays null until the view is created, and
     * tryConnectCall cancels it once the call is answered with enough coins.
     */
    private var counterJob: Job? = null
    override fun getStyle(): Int = R.style.AppDialog

    override fun localVideoLayout(): FrameLayout
        = requireView().findViewById(R.id.localContainer)
    override fun remoteVideoLayout(): FrameLayout
        = requireView().findViewById(R.id.remoteContainer)
    override val layoutRes: Int = R.layout.dialog_video_call_receive

    /**
     * Read from the arguments on every access, falling back to an empty string when the key is
     * absent.
     */
    override val appId: String
        get() = requireArguments().getString("rtc_appid", "")

    /**
     * Parsed from the "message" byte array each time it is read, whereas channelName and token
     * below are read once and cached by lazy.
     */
    override val argChatMessage: Conversation.ChatMessage
        get() = Conversation.ChatMessage.parseFrom(requireArguments().getByteArray("message"))

    private val channelName by lazy { requireArguments().getString("channelName", "") }

    private val token by lazy { requireArguments().getString("token", "") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val avatar = requireView().findViewById<ImageView>(R.id.avatar)
        Glide.with(avatar).load(chatMessage.user.avatar).placeholder(R.drawable.ic_recommend_more)
            .into(avatar)

        val bg = requireView().findViewById<ImageView>(R.id.bg)
        // The same avatar fills the background, blurred with radius 25 and sampling 3, and bg_call
        // shows until it loads.
        Glide.with(bg).load(chatMessage.user.avatar)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
            .placeholder(R.drawable.bg_call).into(bg)


        requireView().findViewById<TextView>(R.id.distance).apply {
            // When distance is hidden, no text is built and the view is set to GONE.
            if (!isDistanceHidden()) {
                val builder =
                    SpannableStringBuilder(getString(R.string.voice_call_distance1)).also {
                        val span = ForegroundColorSpan(Color.parseColor("#84DCFF"))
                        // start is taken before the append, so the span covers exactly the
                        // appended segment; the exclusive end keeps the second string uncolored.
                        val start = it.length
                        it.append(" 8.5km ")
                        it.setSpan(
                            span,
                            start,
                            it.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        it.append(getString(R.string.voice_call_distance2))
                    }
                isVisible = true
                text = builder
            } else {
                isVisible = false
            }
        }


        requireView().findViewById<TextView>(R.id.nickname).text = chatMessage.user.nickname

        Analytics.track("view_call_receive", mapOf("chat_id" to chatMessage.chatId, "targetUserId" to chatMessage.user.userId))
        // The returned Job is kept so that answering can cancel the timeout.
        counterJob = runOnUi { CallTimeoutJob(this@CallReceiveDialog).run(this) }
    }


    /**
     * Every lookup except status uses view?, so a missing view skips it silently; requireView for
     * status throws IllegalStateException instead.
     */
    override fun onCallConnected() {
        super.onCallConnected()
        view?.findViewById<TextView>(R.id.distance)?.hide(true)
        view?.findViewById<TextView>(R.id.tip)?.hide(true)
        view?.findViewById<View>(R.id.connectedBtnsContainer)?.show(true)
        view?.findViewById<LinearLayout>(R.id.receiveBtnsContainer)?.hide(true)
        view?.findViewById<MaterialCardView>(R.id.connectingInfo)?.hide(true)
        requireView().findViewById<TextView>(R.id.status).apply {
            isVisible = true
            text = "00:00"
        }
        // Status starts at 00:00, and runCounter then updates the same TextView.
        runOnUi { runCounter(requireView().findViewById(R.id.status)) }
    }

    override fun onCallStatusUpdate(data: Conversation.ChatMessage) {
        super.onCallStatusUpdate(data)
        // A toast appears for every status update, including the ones that keep the call going.
        toast(CallStatusFormatter.format(requireContext(), data.content.call.status))
        when (data.content.call.status) {
            // Normal and Received keep the call; any other status, e.g. Refuse, waits 1000 ms and
            // then leaves the channel.
            Conversation.ChatCallStatus.CallStatus_Normal, Conversation.ChatCallStatus.CallStatus_Received -> {}
            else -> {
                runOnUi {
                    delay(1000)
                    leaveChannel()
                }
            }
        }
    }

    override fun onPermissionGranted() {
        super.onPermissionGranted()
        // taps are conflated while the previous one is still being handled
        view?.findViewById<TextView>(R.id.hangUp)?.let { hangUp ->
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (event in channel) {
                    // Each tap reports Refuse first, then runOnUi waits 2000 ms before leaving the
                    // channel.
                    reportCallStatus(Conversation.ChatCallStatus.CallStatus_Refuse)
                    runOnUi {
                        delay(2000)
                        leaveChannel()
                    }
                }
            }
            // offer on a conflated channel never suspends, so taps that arrive before handling
            // collapse into the latest one.
            hangUp.setOnClickListener { clicks.offer(it) }
        }

        view?.findViewById<TextView>(R.id.answer)?.let { answer ->
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (event in channel) {
                    // requireContext is resolved when each tap is handled, not when the actor is
                    // created.
                    tryConnectCall(requireContext())
                }
            }
            answer.setOnClickListener { clicks.offer(it) }
        }
    }

    open fun tryConnectCall(context: Context) {
        val sessionType = LoginManager.getInstance(context).getCoins()
        // The balance is compared with the configured video price, or 700 when the config or price
        // is null; e.g. 500 coins with no price gives 500 < 700, so the charge flow opens and the
        // call stays unanswered.
        if (sessionType < (PaymentConfigHolder.rtcConfig?.videoChannel?.price
                ?: 700)
        ) {
            runOnUi {
                val dialogCallbacks = callbacks
                // The charge uses the same price fallback and the dialog's callbacks, captured
                // into a local first.
                PaymentManager.chargeCoins(context, dialogCallbacks, PaymentConfigHolder.rtcConfig?.videoChannel?.price ?: 700, PermissionType.VIDEO_CALL)
            }
            return
        }
        // answered: the ringing timeout must not end the call
        counterJob?.cancel()
        // Disabling answer stops further taps from reaching tryConnectCall through this button.
        view?.findViewById<TextView>(R.id.answer)?.isEnabled = false
        chatMessage.content.call
        // Received is reported before entering the room, using the cached token and channel name
        // (empty if absent).
        reportCallStatus(Conversation.ChatCallStatus.CallStatus_Received)
        enterRoom(context, token, channelName)
        requireView().findViewById<MaterialCardView>(R.id.connectingInfo).apply {
            isVisible = true
        }
        // The counter label is set to 20s before CallTimerJob runs with this dialog as owner.
        requireView().findViewById<TextView>(R.id.counter).apply {
            text = "20s"
        }
        runOnUi { CallTimerJob(this@CallReceiveDialog).run() }
    }
}
