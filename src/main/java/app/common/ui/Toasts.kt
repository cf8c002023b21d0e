package app.common.ui

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import app.account.AccountEntity
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils

/**
 * Shows a toast from any thread; off the main thread it is posted there.
 */
fun showToast(message: String?, long: Boolean = false) {
    val show = {
        Toast.makeText(Utils.getApp(), message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
    if (Looper.myLooper() == Looper.getMainLooper()) show() else Handler(Looper.getMainLooper()).post(show)
}

/** Shows the string [res]. */
fun showToast(@StringRes res: Int, long: Boolean = false) = showToast(Utils.getApp().getString(res), long)

/** Shows the error's message. */
fun AccountEntity.showToast(long: Boolean = false) = showToast(message, long)

fun Int.dpToPx(): Int = SizeUtils.dp2px(toFloat())

fun Float.dpToPx(): Float = SizeUtils.dp2px(this).toFloat()
