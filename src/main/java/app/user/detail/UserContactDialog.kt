/*
 * Dialog listing the Facebook, WhatsApp and phone values of a ContactInfo passed in the arguments
 * under the uinfo key. When info or a field is null, that row shows the contact_empty string. A
 * row is hidden when its value is empty. The close icon uses a ContactClickListener that sends the
 * icon to a conflated main-thread actor. The actor pops the back stack and makes the icon
 * clickable again after 500 ms. The ok text pops the back stack directly.
 */
package app.user.detail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseDialogFragment
import app.chat.model.ContactInfo
import app.ui.ids.ViewIds
import com.cupidwell.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class UserContactDialog: BaseDialogFragment() {

    companion object {

        private const val UINFO = "uinfo"
    }

    override fun getStyle() = R.style.AppDialog

    override fun getViewRes(): Int = layoutRes
    val layoutRes: Int
        get() = R.layout.dialog_user_contact

    /**
     * The value is read once, on first access. It is null when the arguments hold no ContactInfo
     * under UINFO, and requireArguments throws if the fragment has no arguments at all.
     */
    val contactInfo: ContactInfo? by lazy {
        requireArguments().getParcelable<ContactInfo>(UINFO)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
        val info = contactInfo
        // Example: facebook = "" makes the row GONE. facebook = null shows contact_empty and keeps
        // the row visible unless that text is empty. The same rule applies to whatsapp and phone
        // below.
        val fbValue: CharSequence? = info?.facebook ?: getString(R.string.contact_empty)

        val fbTxt = requireView().findViewById<TextView>(ViewIds.facebook)
        fbTxt.text = fbValue
        val fbBox = requireView().findViewById<LinearLayout>(ViewIds.fb)
        fbBox.visibility = if (fbValue?.isEmpty() == true) View.GONE else View.VISIBLE

        val wsValue: CharSequence? = info?.whatsapp ?: getString(R.string.contact_empty)
        val wsTxt = requireView().findViewById<TextView>(ViewIds.whatsapp)
        wsTxt.text = wsValue
        val wsBox = requireView().findViewById<LinearLayout>(ViewIds.ws)
        wsBox.visibility = if (wsValue?.isEmpty() == true) View.GONE else View.VISIBLE


        val mbValue: CharSequence? = info?.phone ?: getString(R.string.contact_empty)
        val mbTxt = requireView().findViewById<TextView>(ViewIds.mobile)
        mbTxt.text = mbValue
        val mbBox = requireView().findViewById<LinearLayout>(ViewIds.mb)
        mbBox.visibility = if (mbValue?.isEmpty() == true) View.GONE else View.VISIBLE


        val closeImg = requireView().findViewById<ImageView>(ViewIds.close)
        // findViewById returns a platform type, so the ?.let skips the close wiring if the view is
        // absent.
        closeImg?.let {
            // Handles clicks one at a time and re-enables the view 500 ms after each one
            val closeLooper = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (e in channel) {
                    callbacks?.popBackStack()
                    delay(500)
                    closeImg.isClickable = true
                }
            }
            // Passing true disables closeImg on each tap, so further taps are ignored until the
            // actor's 500 ms delay has passed.
            val listener = ContactClickListener(
                closeImg,
                true,
                closeLooper,
                closeImg
            )
            it.setOnClickListener(listener)
        }

        val okTxt = requireView().findViewById<TextView>(ViewIds.ok)
        // This closes the dialog directly, without the disable-and-delay path used for the close
        // icon.
        okTxt.setOnClickListener { callbacks?.popBackStack() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
