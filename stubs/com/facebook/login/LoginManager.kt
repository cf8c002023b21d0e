// Stand-in, not part of the app: the Facebook login SDK's LoginManager (a sign-in service, not
// rebuilt). A log-in answers the registered callback on the main thread with the token of the
// stand-in Facebook account (account), as a cancel when there is none, or as an error (error).
package com.facebook.login

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    fun logInWithReadPermissions(fragment: Fragment, permissions: Collection<String>) {
        Handler(Looper.getMainLooper()).post {
            val callback = callback ?: return@post
            val account = account
            when {
                error != null -> callback.onError(FacebookException(error!!))
                account == null -> callback.onCancel()
                else -> callback.onSuccess(LoginResult(account))
            }
        }
    }

    companion object {
        private val instance = LoginManager()

        /** The Facebook account the stand-in signs in (the stand-in backend's seeded one), null to cancel. */
        var account: AccessToken? = AccessToken("standin-fb-token", "1000000001")

        /** When set, a log-in fails with this message. */
        var error: String? = null

        fun getInstance() = instance
    }
}
