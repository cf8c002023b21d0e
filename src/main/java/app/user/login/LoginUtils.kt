package app.user.login

import android.content.Context
import app.account.AccountEntity
import app.base.Navigator

/**
 * Finishes a sign-in: loads the signed-in user's profile, then calls successCallback; an error
 * goes to onError.
 */
suspend fun Context.handleLoginAction(
    navigator: Navigator?,
    onError: (AccountEntity) -> Unit,
    successCallback: () -> Unit
) {
    LoginManager.getInstance(this).loginInfo().fold(onError) { successCallback() }
}
