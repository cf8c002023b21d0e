/*
 * Lets the user choose an ideal-person option from a radio group, where each button's tag is the
 * value kept in Settings2.apiKey. On attach it restores the stored choice by tag and enables next
 * only if a value is stored. A click goes through a conflated actor that reads the checked
 * button's tag and either shows a toast or stores the tag and opens FbfIntroFragment. In both
 * cases the button becomes clickable again 500 ms later.
 */
package app.onboarding.city

import android.content.Context
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import app.base.navigate
import app.common.ui.showToast
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.radiobutton.MaterialRadioButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class FbfTargetFragment : ToolbarFragment() {

    override fun getContentLayoutId() = R.layout.fragment_fbf_target

    override fun getTitleResId() = R.string.ideal_person

    override fun onContextAttached(context: Context) {
        val selection = Settings2.apiKey
        // Both null and "" leave next disabled until a radio button is checked.
        requireView().findViewById<TextView>(ViewIds.next)!!.isEnabled = !selection.isNullOrEmpty()
        // This listener is registered before the loop below, so checking the stored option there
        // also fires it and enables next.
        requireView().findViewById<RadioGroup>(ViewIds.target)!!.setOnCheckedChangeListener { _, _ ->
            requireView().findViewById<TextView>(ViewIds.next)!!.isEnabled = true
        }
        // Children that are not MaterialRadioButton are skipped; each radio button is checked
        // exactly when its tag equals the stored value.
        requireView().findViewById<RadioGroup>(ViewIds.target)!!.children.forEach {
            (it as? MaterialRadioButton)?.isChecked = (it.tag == selection)
        }

        view?.findViewById<TextView>(ViewIds.next)?.let { nextBtn ->
            // Conflated actor: clicks arriving while one is handled are collapsed.
            val target = GlobalScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    val group = requireView().findViewById<RadioGroup>(ViewIds.target)!!
                    // With nothing checked, checkedRadioButtonId is -1, the lookup returns null
                    // and tag is null, which leads to the toast branch.
                    val tag = group.findViewById<MaterialRadioButton>(
                        requireView().findViewById<RadioGroup>(ViewIds.target)!!.checkedRadioButtonId
                    )?.tag
                    if (tag == null) {
                        showToast(getString(R.string.fbf_empty_selection_tip))
                    } else {
                        // A tag that is not a String is stored as null, and navigation still
                        // happens.
                        Settings2.apiKey = tag as? String
                        navigator?.navigate(FbfIntroFragment())
                    }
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
