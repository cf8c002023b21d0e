/*
 * Logs the user out and calls any login callback with false. It then reports the UUID, hides the
 * home notices and replaces the top screen with the registration fragment.
 */
package f.a.a.g.core

import app.account.security.RegisterFragment
import app.base.NavigatorProvider
import app.user.login.LoginManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import pub.fury.im.features.home.MainActivity

class LogoutCoroutine(private val scope: CoroutineScope) {

    suspend operator fun invoke() {
        Utils.getApp().let {
            LoginManager.getInstance(it).logout()
            // The callback is optional, and a null callback is skipped.
            LoginManager.getInstance(it).loginCallback?.invoke(false, it)
        }
        Utils.getApp().let {
            LoginManager.getInstance(it).reportUUID()
        }
        // When the top activity is not a NavigatorProvider, the navigation at the end is skipped
        // without error.
        val home = ActivityUtils.getTopActivity()
        // Notices are hidden only when ActivityUtils.getTopActivity() returns a MainActivity.
        if (home is MainActivity) {
            home.hideNotice()
            home.hideNewMessageNotice()
        }
        (ActivityUtils.getTopActivity() as? NavigatorProvider)?.getNavigator()?.navigateReplace(RegisterFragment())
    }
}
