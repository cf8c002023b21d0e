/*
 * Logs a fixed info message and ignores the result it is given.
 */
package app.ui.ids

import android.util.Log

object LogSuccessAction : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        Log.i("FMS", "report fms token ok")
    }
}
