/*
 * Shows the setup step whose next button opens FbfNameFragment, guarded by the same
 * conflated-actor pattern: a click makes the button unclickable until 500 ms after navigation.
 * Back presses pop the host navigator's back stack.
 */
package app.onboarding.city

import android.content.Context
import android.widget.TextView
import app.base.navigate
import app.ui.ids.ViewIds
import com.cupidwell.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class FbfSetupFragment : ToolbarFragment() {
    override fun getContentLayoutId(): Int = R.layout.fragment_fbf_setup

    override fun getTitleResId(): Int = R.string.fbf_setup

    override fun onContextAttached(context: Context) {
        view?.findViewById<TextView>(ViewIds.next)?.let { nextBtn ->
            // Conflated actor: clicks arriving while one is handled are collapsed.
            val target = GlobalScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    navigator?.navigate(FbfNameFragment())
                    delay(500)
                    nextBtn.isClickable = true
                }
            }
            nextBtn.setOnClickListener {
                nextBtn.isClickable = false
                // offer never suspends, and on a conflated channel it replaces any element not yet
                // received, so at most one click is pending.
                target.offer(nextBtn)
            }
        }
    }

    /**
     * Returns true in every case, including when hostNavigator is null and nothing is popped, so
     * the back press always counts as handled.
     */
    override fun handleBackPressed(): Boolean {
        hostNavigator?.popBackStack()
        return true
    }
}
