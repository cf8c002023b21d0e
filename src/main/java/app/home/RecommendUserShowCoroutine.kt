/*
 * Shows RecommendUserDialog unless one is already present. It then suspends until the dialog
 * returns a list of users. After that, it shows SayHiDoneDialog and sends the list to
 * RecommendUserDialog.sayHi.
 */
package app.home

import android.os.Bundle
import app.base.NavigatorActivity
import app.base.showForResult
import app.model.UserInfo
import app.payment.SayHiDoneDialog
import kotlinx.coroutines.delay

suspend fun NavigatorActivity.showRecommendUserDialog(lat: Double?, lng: Double?) {
    val navigator = navigator
    if (navigator.hasFragment(RecommendUserDialog::class.java)) {
        return
    }
    val dialog = RecommendUserDialog().apply {
        arguments = (arguments ?: Bundle()).apply {
            // Each coordinate is put into the arguments only when it is non-null.
            lat?.let {
                putDouble("lat", it)
            }
            lng?.let {
                putDouble("lng", it)
            }
        }
    }
    val chats = navigator.showForResult<List<UserInfo>>(dialog)


    launchScoped {
        // The done dialog follows 50 ms after the result arrives.
        delay(50)
        // 弹窗
        val done = SayHiDoneDialog().apply {
            arguments = (arguments ?: Bundle()).apply {
                putBoolean("single", false)
            }
        }
        navigator.showDialog(done, true, null)
        // A missing coordinate is passed as an empty string, not "null".
        RecommendUserDialog.sayHi(chats, lat?.toString() ?: "", lng?.toString() ?: "")
    }
}
