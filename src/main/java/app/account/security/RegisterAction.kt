/*
 * Logs in with a Facebook access token by passing its user id, its token and a gender code (1 if
 * the fragment is male, otherwise 2) to the shared LoginManager, creating the manager if needed. A
 * failed login shows a toast. A successful one runs handleLoginAction, which opens the next page
 * on success or shows a toast on error.
 */
package app.account.security

import android.content.Context
import app.user.login.LoginManager
import app.user.login.handleLoginAction
import com.facebook.AccessToken

class RegisterAction constructor(
    private val callback: RegisterFragment.FacebookAuthCallback,
    private val account: AccessToken,
) {

    suspend operator fun invoke(context: Context) {
        val fragment = callback.fragment
        val fragmentContext = fragment.requireContext()
        if (LoginManager.instance == null) {
            LoginManager.instance = LoginManager(fragmentContext, null)
        }
        val loginManager = LoginManager.instance
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        loginManager.loginByFacebook(
            account.userId,
            account.token,
            if (fragment.isMale) 1 else 2,
        ).also {
            it.ifLeft { showToast() }
        }.runOnRightAsync {
            with(callback) {
                view.context.handleLoginAction(
                    fragment.navigator,
                    onError = { showToast() },
                    successCallback = { fragment.openNextPage() }
                )
            }
        }
    }
}
