/*
 * Collects a name on an onboarding screen, prefilled from Settings2.appName, and moves on to
 * FbfCityFragment once a non-blank name is submitted. A text watcher keeps the next button enabled
 * only while the trimmed input is non-empty. Each click makes the button unclickable and hands it
 * to a conflated actor on the main dispatcher. The actor checks the field, then either shows a
 * toast or stores the trimmed name and navigates, and after 500 ms makes the button clickable
 * again.
 */
package app.onboarding.city

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.base.navigate
import app.common.ui.showToast
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class FbfNameFragment : ToolbarFragment() {

    override fun getContentLayoutId() = R.layout.fragment_fbf_name

    override fun getTitleResId() = R.string.about_you

    override fun onContextAttached(context: Context) {
        requireView().findViewById<TextInputEditText>(ViewIds.editName)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimming means input such as "  " has length 0, so whitespace-only text keeps
                // next disabled.
                view?.findViewById<TextView>(ViewIds.next)?.isEnabled = s.toString().trim().length > 0
            }
        })
        val editName = requireView().findViewById<TextInputEditText>(ViewIds.editName)!!
        // The text is set after the watcher is attached, so onTextChanged fires here and sets the
        // button's enabled state from the stored name.
        editName.setText(Settings2.appName)

        view?.findViewById<TextView>(ViewIds.next)?.let { nextBtn ->
            // Conflated actor: clicks arriving while one is handled are collapsed.
            val target = GlobalScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    // The field is read again when the click is handled rather than taken from v,
                    // so the stored name is the current, trimmed text.
                    val name = requireView().findViewById<TextInputEditText>(ViewIds.editName)!!.text.toString().trim()
                    if (name.isEmpty()) {
                        showToast(getString(R.string.fbf_please_input_name))
                    } else {
                        Settings2.appName = name
                        navigator?.navigate(FbfCityFragment())
                    }
                    // Both the toast path and the navigate path reach this wait, so the button
                    // stays unclickable for at least 500 ms after every handled click.
                    delay(500)
                    nextBtn.isClickable = true
                }
            }
            nextBtn.setOnClickListener {
                nextBtn.isClickable = false
                target.offer(nextBtn)
            }
        }
    }
}
