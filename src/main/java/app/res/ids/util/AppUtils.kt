package app.res.ids.util

import android.app.Activity
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.account.AccountEntity
import app.base.Navigator
import app.base.showForResult
import app.user.login.LoginManager
import kotlinx.coroutines.delay

/** The steps of the start-up route (app/home/InitRouteContinuation.kt). */
object AppUtils {

    /** The splash shows at least this long. */
    private const val SPLASH_MS = 1000L

    fun checkpoint(step: String) {
        Log.i("INIT", "checkpoint $step")
    }

    fun currentFragment(navigator: Navigator): Fragment? = navigator.getPrimaryFragment(true)

    /**
     * Shows the dialog on the back stack, so it can answer with popBackStackWithResult, and waits
     * for that answer: the route goes on only once the dialog is closed.
     */
    suspend fun showDialog(navigator: Navigator, dialog: DialogFragment) {
        navigator.showForResult<Any?>(dialog)
    }

    /** The route goes on only while the activity is still there. */
    fun checkRequirements(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /** Waits out the rest of the splash time counted from startTime. */
    suspend fun waitSince(startTime: Long) {
        delay(SPLASH_MS - (System.currentTimeMillis() - startTime))
    }

    /**
     * Signs in again with the stored session: onSuccess once the user's profile is loaded,
     * onFail with the error when the session is missing or no longer valid.
     */
    suspend fun autoLogin(
        activity: Activity,
        navigator: Navigator,
        onFail: suspend (AccountEntity) -> Unit,
        onSuccess: suspend () -> Unit
    ) {
        LoginManager.getInstance(activity).loginInfo().fold({ onFail(it) }, { onSuccess() })
    }

    /** Ends a failed automatic sign-in; the user signs in anew. */
    fun close(handle: AccountEntity) {
        Log.i("INIT", "auto login failed: ${handle.message}")
    }
}
