/*
 * A ChargeCoinsDialog variant for an ongoing call. Its description names the "minutes" argument
 * plus one, and its lack-of-coins tip becomes a per-second countdown over that many minutes. The
 * cost text is always replaced by a fixed message.
 */
package app.payment.charge

import android.view.View
import android.widget.TextView
import app.payment.ChargeStyle
import com.cupidwell.R
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

class ChargeCoinsInCallDialog : ChargeCoinsDialog() {

    companion object {

    }

    /**
     * requireArguments throws when no arguments are set; a missing "minutes" key reads as 0, which
     * gives a one-minute countdown.
     */
    private val minutes by lazy {
        requireArguments().getInt("minutes")
    }

    override fun updateDescription(desc: TextView) {
        desc.text = getString(R.string.charge_coins_for_call_in_call, minutes + 1)
        desc.visibility = View.VISIBLE
    }

    @OptIn(ExperimentalTime::class)
    override fun updateLackOfCoinsTip(m: TextView) {
        //call time
        m.textSize = 14F
        runOnUi {
            // For example, minutes = 2 gives 180 seconds, so the text runs from 03:00 down to
            // 00:01 and 00:00 is never shown.
            val totalSeconds = (this@ChargeCoinsInCallDialog.minutes + 1) * 60
            repeat(totalSeconds) {
                val time = (totalSeconds - it).toDuration(TimeUnit.SECONDS)
                // The nanosecond component is ignored, and the minutes and seconds are padded to
                // two digits each.
                val timeText = time.toComponents { mins, seconds, _ ->
                    val mStr = mins.padZero()
                    val sStr = seconds.padZero()
                    "$mStr:$sStr"
                }
                m.text = "Time left: $timeText"
                delay(1000)
            }
        }
    }

    /**
     * Both style and index are ignored.
     */
    override fun getCostText(style: ChargeStyle, index: Int): String {
        return "Insufficient Coins"
    }

}

/** Two digits, e.g. 7 -> "07". */
private fun Int.padZero() = toString().padStart(2, '0')
