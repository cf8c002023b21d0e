/*
 * Shows a dialog for reporting the other user of a chat, whose data is decoded from the "chat"
 * argument. The view shows the user's nickname and a flow of fixed reason chips, and the first
 * chip is clicked in code before the user touches anything. On submit, the text of the selected
 * chip and the typed details are sent with the chat id through the profile API's report call. A
 * loading dialog covers the request for at least 800 ms, then a toast is shown and the back stack
 * is popped.
 */
package app.call.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.base.BaseDialogFragment
import app.common.ui.dpToPx
import app.common.ui.showToast
import app.common.util.withSid
import app.dialog.LoadingDialog
import app.model.ProfileApi
import com.cupidwell.R
import com.google.android.material.textfield.TextInputEditText
import com.nex3z.flowlayout.FlowLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pb.Conversation

class ReportUserDialog : BaseDialogFragment() {
    override fun getStyle() = dialogStyle
    override fun getViewRes() = layoutRes
    val dialogStyle: Int
        get() = R.style.AppDialog
    val layoutRes: Int
        get() = R.layout.dialog_report_user

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = true
        // Back press can still cancel the dialog, but touches outside it are ignored.
        dialog?.setCanceledOnTouchOutside(false)
        // header
        requireView().findViewById<TextView>(R.id.userName).text = chatArg.user.nickname
        // reason
        val ctx = view.context
        // The flow is cleared before the eight chips are added, so it ends up holding only these
        // reason chips.
        requireView().findViewById<FlowLayout>(R.id.flowReason).removeAllViews()
        listOf(
            "Cheat", "Abuse", "Vulgarity", "Pornography",
            "Giving personal contact", "Gambling", "Meet the person in real", "Others"
        ).forEach { reason ->
            val tv = TextView(ctx)
            // Each chip is fixed at 30 dp high and only as wide as its text.
            tv.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                30.dpToPx()
            )
            tv.gravity = Gravity.CENTER
            tv.text = reason
            tv.textSize = 12F
            tv.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.report_user_reason_flow_text_color
                )
            )
            tv.setBackgroundResource(R.drawable.chip_report_user_reason)
            tv.setOnClickListener(ReasonClickListener(reason, this, ctx))

            requireView().findViewById<FlowLayout>(R.id.flowReason)
                .addView(tv)
        }
        // Clicking the first chip ("Cheat") runs its listener as a tap would; on an empty flow
        // getChildAt returns null and nothing happens.
        requireView().findViewById<FlowLayout>(R.id.flowReason)
            .getChildAt(0)?.performClick()
        // close btn
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            // If callbacks is null, the close button does nothing.
            callbacks?.popBackStack()
        }
        // submit btn
        requireView().findViewById<TextView>(R.id.submit).setOnClickListener(
            ReportSubmitClickListener()
        )
    }

    /**
     * The chat is parsed on first use; the !! throws if the "chat" byte array was not passed in
     * the arguments.
     */
    private val chatArg by lazy {
        val bArr = requireArguments().getByteArray("chat")!!
        Conversation.Chat.parseFrom(bArr)
    }

    inner class ReportSubmitClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // InputField
            val info =
                requireView().findViewById<TextInputEditText>(R.id.editReason).text?.trim().toString()
                    .replace("\n", "")
            // Selected Reason

            var reason = ""
            // Every chip is checked, so if more than one is selected the last one in layout order
            // wins; if none is selected, an empty reason is sent.
            requireView().findViewById<FlowLayout>(R.id.flowReason).children.forEach {
                if (it is TextView && it.isSelected) {
                    reason = it.text?.toString() ?: ""
                }
            }
            // Without callbacks there is nothing to show the loader on or to pop, so the tap sends
            // nothing.
            val cb = callbacks ?: return
            val timeStart = System.currentTimeMillis()
            // loading
            LoadingDialog.show(cb)
            // Do submit
            launch {
                val resp = withSid { token ->
                    ProfileApi.getProfileApi().report(
                        token,
                        chatArg.chatId,
                        reason,
                        info
                    )
                }
                // For example, a request that takes 300 ms gets a 500 ms delay, so the loader
                // stays up for 800 ms in total; a 1200 ms request gets no extra delay.
                val delta = System.currentTimeMillis() - timeStart
                if (delta < 800) {
                    delay(800 - delta)
                }
                LoadingDialog.dismiss(cb)
                showToast("Reported!")
                // dismiss
                cb.popBackStack()
            }
        }

    }
}
