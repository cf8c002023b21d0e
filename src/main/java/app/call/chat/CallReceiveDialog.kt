/*
 * Shows an incoming-call dialog with the caller's avatar, a blurred copy of it as the background,
 * the nickname and an optional distance line, and starts a 60-second ringing timeout that reports
 * Timeout and leaves the channel. Tapping answer runs tryConnectCall, which compares the coin
 * balance with the coinRule price. If the balance is short, it opens charging. Otherwise it
 * cancels the timeout, reports Received, enters the room with the token and channelName arguments,
 * and shows a 20-second countdown. onCallConnected then swaps the button sets and runs an mm:ss
 * timer. Status updates other than Normal and Received end the dialog.
 */
package app.call.chat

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

import com.google.android.material.card.MaterialCardView

import app.analytics.Analytics
import app.analytics.ExitReason
import app.call.CallDialog
import app.call.LayoutRes
import app.call.Strings
import app.call.Styles
import app.call.ViewIds
import app.call.Drawables
import app.call.manager.CallStatusFormatter
import app.call.ui.ChatAndTargetParamsMap
import app.payment.PaymentManager
import app.call.ui.TypedChatParams
import app.user.login.LoginManager
import app.config.PaymentConfigHolder
import app.call.coinRule
import app.payment.PermissionType
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.Glide
import app.ext.view.hide as gone
import app.ext.view.show as visible
import app.util.isDistanceHidden
import app.common.ui.showToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

import pb.Conversation

class CallReceiveDialog : CallDialog() {

    private val dialogTheme = Styles.AppDialog

    override fun getStyle(): Int = dialogTheme

    override val layoutRes = LayoutRes.dialog_voice_call_receive

    /**
     * Read from the fragment arguments on first access and cached. It falls back to an empty
     * string when the key is missing, and is used only by enterRoom in tryConnectCall.
     */
    private val token by lazy {
        requireArguments().getString("token", "")
    }

    private val channelName by lazy {
        requireArguments().getString("channelName", "")
    }

    /**
     * Unlike token and channelName, this is re-read from the arguments on every access.
     */
    override val appId: String get() =
        requireArguments().getString("rtc_appid", "")

    override fun isCallInitiator(): Boolean = false

    /**
     * Parsed again from the "message" byte array each time it is accessed.
     */
    override val argChatMessage: Conversation.ChatMessage get() {
        return Conversation.ChatMessage.parseFrom(requireArguments().getByteArray("message"))
    }

    /**
     * Holds the ringing timeout started in onViewCreated; tryConnectCall cancels it once the call
     * is answered.
     */
    private var callJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val avatar = requireView().findViewById<ImageView>(ViewIds.avatar)
        Glide.with(avatar).load(chatMessage.user.avatar).placeholder(Drawables.ic_recommend_more)
            .into(avatar)
        val bg = requireView().findViewById<ImageView>(ViewIds.bg)
        // BlurTransformation takes a radius of 25 and a sampling factor of 3, so the avatar is
        // downscaled 3x and then blurred.
        Glide.with(bg).load(chatMessage.user.avatar)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
            .placeholder(Drawables.bg_call).into(bg)

        val distance = requireView().findViewById<TextView>(ViewIds.distance)
        if (!isDistanceHidden()) {
            val builder = SpannableStringBuilder(getString(Strings.voice_call_distance1))
            val foregroundColor = ForegroundColorSpan(Color.parseColor("#84DCFF"))
            // The start index is taken before appending, so the span covers only the distance text
            // and not the surrounding strings.
            val start = builder.length
            builder.append(" 8.5km ")
            builder.setSpan(foregroundColor, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(getString(Strings.voice_call_distance2))
            distance.visibility = View.VISIBLE
            distance.text = builder
        } else {
            distance.visibility = View.GONE
        }

        val nickname = requireView().findViewById<TextView>(ViewIds.nickname)
        nickname.text = chatMessage.user.nickname
        Analytics.track("view_call_receive", ChatAndTargetParamsMap(chatMessage.chatId, chatMessage.user.userId))

        callJob = runOnUi {
            // 60 * 1000 = 60000 ms of ringing before giving up.
            delay(60 * 1000L)
            // Skips reporting and leaving if the dialog is no longer attached when the delay ends.
            if (!isAdded) {
                return@runOnUi
            }
            Analytics.track("cancel_call_receive", TypedChatParams(
                ExitReason.Timeout,
                chatMessage.chatId, chatMessage.user.userId)
            )
            // The timeout is reported as CallStatus_Timeout and tracked with ExitReason.Timeout,
            // which keeps it distinct from a user refusal.
            reportCallStatus(Conversation.ChatCallStatus.CallStatus_Timeout)
            leaveChannel()
        }
    }

    override fun onCallConnected() {
        super.onCallConnected()
        requireView().findViewById<TextView>(ViewIds.distance)?.gone(true)
        requireView().findViewById<TextView>(ViewIds.tip)?.gone(true)
        requireView().findViewById<View>(ViewIds.connectedBtnsContainer)?.visible(true)
        requireView().findViewById<LinearLayout>(ViewIds.receiveBtnsContainer)?.gone(true)
        requireView().findViewById<MaterialCardView>(ViewIds.connectingInfo)?.gone(true)
        val status = requireView().findViewById<TextView>(ViewIds.status)
        status.visibility = View.VISIBLE
        // The label starts at 00:00, and the loop below advances it once per second; after 75
        // seconds it shows 01:15 (75 / 60 = 1, 75 % 60 = 15).
        requireView().findViewById<TextView>(ViewIds.status).text = "00:00"
        runOnUi {
            var seconds = 0
            while (true) {
                delay(1000L)
                seconds++
                view?.findViewById<TextView>(ViewIds.status)?.text =
                    String.format("%02d:%02d", seconds / 60, seconds % 60)
            }
        }
    }

    override fun onCallStatusUpdate(data: Conversation.ChatMessage) {
        super.onCallStatusUpdate(data)

        // A toast is shown for every status, including the two that keep the dialog open.
        showToast(CallStatusFormatter.format(requireContext(), data.content.call.status))

        // 正常和已接听状态不关闭弹窗
        if (data.content.call.status == Conversation.ChatCallStatus.CallStatus_Normal) { return }
        if (data.content.call.status == Conversation.ChatCallStatus.CallStatus_Received){ return }
        // Any other status leaves the channel one second after the toast appears.
        runOnUi {
            delay(1000)
            leaveChannel()
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        val hangUp = view?.findViewById<TextView>(ViewIds.hangUp)
        if (hangUp != null) {
            // Clicks go through a conflated channel; the button is clickable again 500 ms after each handled click
            val hangUpClicks = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (clicked in channel) {
                    Analytics.track("cancel_call_receive", TypedChatParams(
                        ExitReason.Cancel,
                        chatMessage.chatId, chatMessage.user.userId)
                    )
                    // Hanging up reports CallStatus_Refuse and is tracked with ExitReason.Cancel.
                    reportCallStatus(Conversation.ChatCallStatus.CallStatus_Refuse)
                    leaveChannel()
                    delay(500L)
                    hangUp.isClickable = true
                }
            }
            hangUp.setOnClickListener {
                // Clickability is turned off before the click is offered, so extra taps are
                // ignored until the actor re-enables the button.
                hangUp.isClickable = false
                hangUpClicks.offer(it)
            }
        }
        val answer = view?.findViewById<TextView>(ViewIds.answer)
        if (answer != null) {
            val answerClicks = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (clicked in channel) {
                    // The clicked view's context is passed on to the coin check and room entry.
                    tryConnectCall(clicked.context)
                    delay(500L)
                    answer.isClickable = true
                }
            }
            answer.setOnClickListener {
                answer.isClickable = false
                answerClicks.offer(it)
            }
        }
    }

    /**
     * Example: with 30 coins and a callTotal of 50, 30 < 50, so chargeCoins is asked for 50 and
     * the method returns. The ringing timeout keeps running and nothing is reported.
     */
    fun tryConnectCall(context: Context) {
        val type = LoginManager.getInstance(context).getCoins()
        val callTotal = PaymentConfigHolder.coinRule.pricePerMinute(false)
        if (type < callTotal) {
            runOnUi {
                PaymentManager.chargeCoins(context, callbacks, callTotal, PermissionType.CALL)
            }
            return
        }

        // answered: the ringing timeout must not end the call
        callJob?.cancel()
        // Disabled so a second tap cannot report Received or enter the room again.
        view?.findViewById<TextView>(ViewIds.answer)?.isEnabled = false
        val callExt = chatMessage.content.call
        // Received is reported before entering the room; onCallStatusUpdate ignores this status,
        // so it does not close the dialog.
        reportCallStatus(Conversation.ChatCallStatus.CallStatus_Received)
        enterRoom(context, token, channelName)

        val connecting = requireView().findViewById<MaterialCardView>(ViewIds.connectingInfo)
        connecting.visibility = View.VISIBLE
        // The label starts at 20s and the loop counts 19 down to 0, one step per second, so it
        // reads 0s after 20 seconds; once the view is gone, the text is no longer updated.
        requireView().findViewById<TextView>(ViewIds.counter).text = "20s"
        runOnUi {
            for (remaining in 19 downTo 0) {
                delay(1000L)
                view?.findViewById<TextView>(ViewIds.counter)?.text = "${remaining}s"
            }
        }
    }
}
