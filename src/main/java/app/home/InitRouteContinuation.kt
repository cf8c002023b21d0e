/*
 * Routes the app at launch: it either hands off at once to the caller's destination or shows the
 * splash screen, then asks for coarse location, loads the config and picks registration, automatic
 * login or home. Whether the activity was restored from saved state decides the first branch.
 * After the splash step, routeDestination runs only once the config has loaded, and the login
 * branch runs after it. The LoginManager singleton is created lazily here and read again inside
 * the auto-login callback.
 */
package app.home

import android.Manifest
import android.os.Bundle
import android.util.Log
import app.R
import app.account.security.RegisterFragment
import app.base.NavigationTransition
import app.base.NavigatorActivity
import app.config.ApiConfig
import app.permission.PermissionListener
import app.permission.PermissionManager
import app.permission.PermissionRationale
import app.res.ids.util.AppUtils
import app.user.login.LoginManager
import com.blankj.utilcode.util.PermissionUtils

suspend fun initRoute1(
    activity: NavigatorActivity,
    bundle: Bundle?,
    routeDestination: suspend () -> Unit
) {
    AppUtils.checkpoint("1")

    val navigator = activity.navigator
    val supportFragmentManager = activity.supportFragmentManager
    // A null bundle means a fresh start rather than a restore. On a fresh start, if a screen other
    // than the splash is showing, every later step is skipped.
    if (bundle == null) {
        AppUtils.checkpoint("3")
        var current = AppUtils.currentFragment(navigator)
        // A missing current fragment is treated like the splash itself, so a fresh start with no
        // screen suspends for 100 ms and then pushes a new SplashFragment.
        if (current is SplashFragment || current == null) {
            kotlinx.coroutines.delay(100)
            AppUtils.checkpoint("5")
            navigator.navigate(SplashFragment(), NavigationTransition(
                R.anim.fast_fade_in,
                R.anim.fast_fade_out,
                R.anim.slide_in_left,
                R.anim.fast_fade_out
            ))
        }
        else if (ApiConfig.sessionInfo == null) {
            // Another screen is showing but there is no session, so the stack is left as it is and
            // nothing more runs.
            return
        }
        else {
            AppUtils.checkpoint("4")
            routeDestination()
            return
        }
    } else {
        // On a restored activity, any HomeFragment found is only logged, and the splash is pushed
        // regardless.
        Log.e("INIT1","HomeFragment: ${navigator.findFragment(HomeFragment::class.java)}")
        AppUtils.checkpoint("2")
        navigator.navigate(SplashFragment(), NavigationTransition(
            R.anim.fast_fade_in,
            R.anim.fast_fade_out,
            R.anim.slide_in_left,
            R.anim.fast_fade_out
        ))
    }
    AppUtils.checkpoint("6")

    // Ask for the location permission while holding the shared permission lock
    val reason = activity.getString(R.string.permission_location_match)
    // The shared lock covers only the grant check and the request call, and finally releases it
    // even if the request throws.
    val lock = PermissionManager.lock
    lock.lock()
    try {
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionUtils.permission("LOCATION")
                .rationale(PermissionRationale(true, false, reason))
                .callback(PermissionListener())
                .request()
        }
    } finally {
        lock.unlock()
    }
    AppUtils.checkpoint("7")

    // Recorded before config loading so that both login outcomes can pass it to waitSince.
    val startTime = System.currentTimeMillis()
    if (ApiConfig.loadConfig(activity)) {
        AppUtils.checkpoint("8")
        ApiConfig.userConfig.let {

            // A null config counts as genderType 0 and shows nothing. A value of 1 shows the
            // upgrade dialog with force false, and 2 shows it with force true.
            if ((it?.genderType ?: 0) == 1 || (it?.genderType ?: 0) == 2) {
                val dlg = UpgradeDialog()
                // Existing arguments are reused, so the force flag is added to them rather than
                // replacing them.
                val args = dlg.getArguments() ?: Bundle()
                args.putBoolean("force", it?.genderType == 2)
                dlg.setArguments(args)
                AppUtils.showDialog(activity.navigator, dlg)

            }
        }
        AppUtils.checkpoint("9")

        routeDestination()
        AppUtils.checkpoint("10")

        // If this check fails, the route ends after routeDestination with no login or register
        // screen.
        if (AppUtils.checkRequirements(activity)) {
            if (LoginManager.instance == null) {
                LoginManager.instance = LoginManager(activity)
            }
            val authCode: String? = LoginManager.instance?.getAuthCode()

            // Null and empty auth codes both lead to registration.
            if (authCode.isNullOrEmpty()) {
                AppUtils.waitSince(startTime)
                AppUtils.checkpoint("11")
                navigator.navigateReplace(RegisterFragment())
            } else {
                AppUtils.checkpoint("12")
                // The callback that takes a handle closes it and falls back to registration. The
                // trailing one opens home or onboarding and passes true to any loginCallback set.
                AppUtils.autoLogin(activity, navigator, { handle ->
                    AppUtils.close(handle)
                    AppUtils.waitSince(startTime)
                    AppUtils.checkpoint("14")
                    navigator.navigateReplace(RegisterFragment())
                }) {
                    AppUtils.waitSince(startTime)
                    AppUtils.checkpoint("13")
                    navigator.openHomeOrOnboarding(activity)
                    if (LoginManager.instance == null) {
                        LoginManager.instance = LoginManager(activity)
                    }
                    LoginManager.instance?.let { manager ->
                        manager.loginCallback?.invoke(true, activity)
                    }
                }
            }
        } else {
            AppUtils.checkpoint("15")
        }
    } else {
        // Config loading failed, so routeDestination never runs and no further navigation happens
        // here.
        AppUtils.checkpoint("16")
    }
}
