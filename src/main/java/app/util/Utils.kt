package app.util

import android.content.Context
import android.content.ContextWrapper
import app.base.NavigatorProvider
import app.base.navigate
import app.common.util.withSid
import app.network.ApiResponse
import app.model.UserInfo
import app.user.detail.UserDetailFragment
import retrofit2.Call

/** [withSid] under the name the user pages call it by. */
suspend fun <T> withUserId(block: suspend (sid: String) -> Call<ApiResponse<T>>) = withSid(block)

/** Opens the profile page of [userInfo] on the navigator of the activity [context] belongs to. */
fun openUserPage(context: Context, userInfo: UserInfo) {
    var host: Context? = context
    while (host != null && host !is NavigatorProvider) host = (host as? ContextWrapper)?.baseContext
    (host as? NavigatorProvider)?.navigator?.navigate(UserDetailFragment.newInstance(userInfo))
}
