package app.common.ui

import android.widget.Toast
import com.blankj.utilcode.util.Utils

/** Shows [message] in a toast; call on the main thread. */
fun showToast(message: String, long: Boolean = false) {
    Toast.makeText(Utils.getApp(), message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}
