/*
 * Shows a per-second countdown on the fragment's SMS button and then restores it. The button is
 * disabled first and re-enabled with the send label only after every tick completes.
 */
package app.account.security

import android.widget.TextView
import com.cupidwell.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * @description 设置倒计时时间
 */
internal suspend fun countDownCoroutine(fragment: BindMobileFragment, total: Int) {
    fragment.apply {
        fragment.view?.findViewById<TextView>(R.id.buttonSms)?.isEnabled = false
        for (i in 0 until total) {
            // If `isActive` turns false, the function returns at once and the button stays
            // disabled with its last countdown text. For example, total 60 shows "60s" down to
            // "1s".
            if (isActive) {
                fragment.view?.findViewById<TextView>(R.id.buttonSms)?.text = (total - i).toString() + "s"
                delay(1000L)
            } else return
        }
        fragment.view?.findViewById<TextView>(R.id.buttonSms)?.isEnabled = true
        fragment.view?.findViewById<TextView>(R.id.buttonSms)?.setText(R.string.send)
    }
}
