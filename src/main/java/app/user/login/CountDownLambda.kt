/*
 * Runs a countdown on the login fragment's SMS button: it is disabled, labelled with the remaining
 * seconds once per second, then re-enabled with the send text.
 */
package app.user.login

import android.content.Context
import android.widget.TextView
import app.ui.ids.ViewIds
import com.cupidwell.R
import kotlinx.coroutines.delay

internal class CountDownLambda(private val owner: MobileLoginFragment, private val seconds: Int) {
    internal suspend fun invoke(context: Context) {
        // Null-safe so updates skip a destroyed view.
        fun setButtonText(text: String) {
            owner.view?.findViewById<TextView>(ViewIds.buttonSms)?.text = text
        }
        fun setButtonEnabled(enabled: Boolean) {
            owner.view?.findViewById<TextView>(ViewIds.buttonSms)?.isEnabled = enabled
        }

        owner.run {
            requireView().findViewById<TextView>(ViewIds.buttonSms).isEnabled = false
            // With seconds = 3 the label shows 3s, 2s, 1s; stopping early returns before
            // re-enabling, so the button stays disabled.
            repeat(seconds) {
                // Stop counting once the fragment is gone
                if (!isAlive) return

                setButtonText("${seconds - it}s")
                delay(1000)
            }
            setButtonEnabled(true)
            view?.findViewById<TextView>(ViewIds.buttonSms)?.setText(R.string.send)
        }
    }
}
