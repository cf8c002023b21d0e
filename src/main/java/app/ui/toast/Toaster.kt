package app.ui.toast

import android.widget.Toast
import androidx.annotation.StringRes
import app.common.ui.showToast

/** Toasts by text or string resource, as [showToast] shows them; a duration is Toast's LENGTH_SHORT or LENGTH_LONG. */
object Toaster {
    fun show(@StringRes res: Int, duration: Int) = showToast(res, duration == Toast.LENGTH_LONG)

    fun show(message: String?) = showToast(message)

    fun showMessage(message: String?) = showToast(message)

    fun showMessageRes(@StringRes res: Int, duration: Int) = show(res, duration)
}
