package app.res.ids.util

import f.a.a.g.core.LogoutCoroutine
import kotlinx.coroutines.GlobalScope

object Utils {
    /** The IM server refused the session: sign out and show the sign-in screen. */
    suspend fun handleAuthInvalid() = LogoutCoroutine(GlobalScope)()
}
