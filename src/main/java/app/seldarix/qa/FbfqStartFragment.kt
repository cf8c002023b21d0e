/*
 * Start screen with a toolbar whose content and title come from layout and string resources. Its
 * continue button opens StepOneFragment, and clicks go through a main-thread actor so that only
 * one navigation runs at a time.
 */
package app.seldarix.qa

import android.content.Context
import android.widget.TextView
import app.base.navigate
import app.onboarding.city.ToolbarFragment
import app.ui.ids.ViewIds
import com.cupidwell.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class FbfqStartFragment : ToolbarFragment() {
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_fbfq_start
    }

    override fun getTitleResId(): Int {
        return R.string.about_you
    }

    override fun onContextAttached(context: Context) {
        // If the view is not found, no listener is attached and the button does nothing.
        val next = findCachedView<TextView>(ViewIds.continues)
        next?.apply {
            // Conflated actor: clicks arriving while a navigation is running are collapsed into one
            val clicks = GlobalScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                for (it in channel) {
                    navigator?.navigate(StepOneFragment())
                    // The button stays unclickable for 500 ms after navigating, so a quick second
                    // tap cannot navigate twice.
                    delay(500L)
                    next.isClickable = true
                }
            }

            setOnClickListener {
                // Disabled before the click is offered, so later taps are ignored until the actor
                // turns clicking back on.
                this.isClickable = false
                clicks.offer(this)
            }
        }
    }
}
