package f.a.a.g.core

import app.account.security.RegisterFragment
import app.base.NavigatorProvider
import app.user.login.LoginManager
import h0.c.a.b.v
import kotlinx.coroutines.CoroutineScope
import pub.fury.im.features.home.MainActivity

class LogoutCoroutine(private val scope: CoroutineScope) {

    suspend operator fun invoke() {
        f0.y.a.u().let {
            LoginManager.getInstance(it).logout()
        }
        // Logout always runs before reportUUID; each call gets its LoginManager anew.
        f0.y.a.u().let {
            LoginManager.getInstance(it).reportUUID()
        }
        val home = v.b()
        // Notices are hidden only when v.b() returns a MainActivity.
        if (home is MainActivity) {
            home.hideNotice()
            home.hideNewMessageNotice()
        }
        (v.b() as? NavigatorProvider)?.getNavigator()?.navigateReplace(RegisterFragment())
    }
}
