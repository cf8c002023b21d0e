/*
 * Calls Utils.handleAuthInvalid only when the navigator holds HomeFragment; otherwise the event is
 * just logged.
 */
package app.im.activity

import android.util.Log
import app.home.HomeFragment
import app.res.ids.util.Utils
import pub.fury.im.features.home.MainActivity
import pub.fury.im.imsdk.impl.IMBaseActivity

class AuthInvalidCoroutine(private val activity: IMBaseActivity) {
    suspend fun invoke() {
        // The cast throws ClassCastException unless the activity is a MainActivity.
        if ((activity as MainActivity)
                .navigator
                .hasFragment(HomeFragment::class.java)) {
            Utils.handleAuthInvalid()
        } else {
            Log.i("OKIM", "on user auth invalidate, but user haven't not login yet, abort")
        }
    }
}
