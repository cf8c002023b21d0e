package app.util

import android.content.Context
import android.content.ContextWrapper
import app.base.NavigatorProvider
import app.base.navigate
import app.model.UserInfo
import app.user.detail.UserDetailFragment

/** Opens the profile page of [userInfo] on the navigator of the activity [context] belongs to. */
fun openUserPage(context: Context, userInfo: UserInfo) {
    var host: Context? = context
    while (host != null && host !is NavigatorProvider) host = (host as? ContextWrapper)?.baseContext
    (host as? NavigatorProvider)?.navigator?.navigate(UserDetailFragment.newInstance(userInfo))
}
