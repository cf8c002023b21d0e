/*
 * Suspends for one second, then shows a short toast with the done string.
 */
package app.account.security

import android.content.Context
import com.cupidwell.R
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.delay

class SettingSaveTask constructor() {

    suspend operator fun invoke(context: Context) {
        delay(1000)
        ToastUtils.showShort(R.string.done)
    }
}
