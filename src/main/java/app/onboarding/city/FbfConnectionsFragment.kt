/*
 * Runs an onboarding step with a checkbox bound to Settings.analyticsEnabled and a radio group
 * whose chosen tag is saved to Settings.userAgent before moving to FbfTargetFragment. The checkbox
 * and the next button each send clicks to a conflated actor on the main thread. The click listener
 * makes the view unclickable first, and the actor makes it clickable again 500 ms after handling
 * the click, so taps in that window are dropped.
 */
package app.onboarding.city

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.children
import app.base.navigate
import app.ui.toast.Toaster
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.radiobutton.MaterialRadioButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class FbfConnectionsFragment : ToolbarFragment() {

    @LayoutRes
    override fun getContentLayoutId(): Int = R.layout.fragment_fbf_connection

    @StringRes
    override fun getTitleResId(): Int = R.string.ideal_person

    override fun onContextAttached(context: Context) {
        requireView().findViewById<MaterialCheckBox>(ViewIds.nonMonogamy).apply {
            // The checkbox starts from the stored flag, so returning to this screen shows the
            // earlier choice.
            isChecked = Settings.analyticsEnabled
        }.let { checkBox ->
            // Conflated actor: clicks are ignored while the view stays unclickable for 500 ms
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (view in channel) {
                    (view as MaterialCheckBox).let {
                        // This runs after the click has already toggled the box, so isChecked is
                        // the new value to store.
                        Settings.analyticsEnabled = it.isChecked
                    }
                    delay(500)
                    checkBox.isClickable = true
                }
            }
            checkBox.setOnClickListener {
                checkBox.isClickable = false
                clicks.offer(checkBox)
            }
        }

        val userAgent = Settings.userAgent

        requireView().findViewById<TextView>(ViewIds.next).apply {
            // Next starts enabled only when an earlier selection was saved.
            isEnabled = userAgent != null
        }

        // Each radio button is checked exactly when its tag equals the stored value. Any later
        // change enables next, and nothing here disables it again.
        requireView().findViewById<RadioGroup>(ViewIds.connections).let { group ->
            group.children.forEach { child ->
                (child as? MaterialRadioButton)?.isChecked = (child.tag == userAgent)
            }
            group.setOnCheckedChangeListener { _, _ ->
                requireView().findViewById<TextView>(ViewIds.next).apply {
                    isEnabled = true
                }
            }
        }

        requireView().findViewById<TextView>(ViewIds.next)?.let { next ->
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (view in channel) {
                    // With nothing checked, checkedRadioButtonId is -1, so the lookup finds no
                    // view, the tag is null and the toast branch runs.
                    val tag = requireView().findViewById<RadioGroup>(ViewIds.connections).let { connections ->
                        val id = connections.checkedRadioButtonId
                        connections.findViewById<MaterialRadioButton>(id)?.tag
                    }
                    if (tag == null) {
                        Toaster.show(R.string.fbf_empty_selection_tip, Toast.LENGTH_SHORT)
                    } else {
                        // A tag that is not a String is saved as null.
                        Settings.userAgent = (tag as? String)
                        navigator?.navigate(FbfTargetFragment())
                    }
                    // The button stays unclickable for this delay after each handled click,
                    // including the toast case.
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
