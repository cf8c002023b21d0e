/*
 * Collects a name in a text field that is prefilled from Settings.version, and saves the trimmed
 * value back there before navigating to FbfqStartFragment. A text watcher enables the next button
 * only while the field holds any text. Clicks on next go through a conflated main-thread actor,
 * which makes the button clickable again 500 ms after each click it handles.
 */
package app.onboarding.city

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.seldarix.qa.FbfqStartFragment
import app.base.navigate
import app.ui.toast.Toaster
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class FbfIntroFragment : ToolbarFragment() {

    @LayoutRes
    override fun getContentLayoutId(): Int = R.layout.fragment_fbf_intro

    @StringRes
    override fun getTitleResId(): Int = R.string.about_you

    override fun onContextAttached(context: Context) {
        requireView().findViewById<TextInputEditText>(ViewIds.editName).let { editName ->
            editName.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // no op
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // no op
                }

                // The check uses the untrimmed text, so a field holding only spaces enables the
                // button, and the later trim rejects it.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    view?.findViewById<TextView>(ViewIds.next)?.let {
                        it.isEnabled = !s.isNullOrEmpty()
                    }
                }
            })

            // The watcher is added before this setText, so the prefilled value also sets the
            // button's first enabled state: an empty stored name leaves next disabled.
            editName.setText(Settings.version)
        }

        requireView().findViewById<TextView>(ViewIds.next)?.let { next ->
            // Conflated actor: clicks are ignored while the view stays unclickable for 500 ms
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (view in channel) {
                    requireView().findViewById<TextInputEditText>(ViewIds.editName).run {
                        // Trimming turns "  Ann " into "Ann" and an all-space entry into "", which
                        // shows the toast below.
                        text.toString().trim()
                    }.let { username ->
                        if (username.isEmpty()) {
                            Toaster.show(R.string.fbf_please_input_intro, Toast.LENGTH_SHORT)
                            // This return leaves only the let block, so the delay and re-enable
                            // below still run after the toast.
                            return@let
                        }
                        Settings.version = username
                        navigator?.navigate(FbfqStartFragment())
                    }

                    delay(500)
                    next.isClickable = true
                }
            }
            next.setOnClickListener {
                next.isClickable = false
                clicks.offer(next)
            }
        }
    }
}
