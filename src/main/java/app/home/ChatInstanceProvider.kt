package app.home

import app.user.login.LoginManager
import pub.fury.im.features.home.MainActivity

/** The session id the IM connection authenticates with: the signed-in user's, null when signed out. */
class ChatInstanceProvider(private val activity: MainActivity) : () -> String? {
    override fun invoke(): String? = LoginManager.getInstance(activity).getSid()
}
