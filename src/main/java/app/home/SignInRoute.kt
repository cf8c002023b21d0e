package app.home

import android.content.Context
import app.account.security.RegisterFragment
import app.base.Navigator
import app.base.navigateAndAwait
import app.onboarding.city.FemaleBlockFragment
import app.user.login.LoginManager

/**
 * Where a signed-in user goes: home, or first the onboarding pages (FemaleBlockFragment) for a woman
 * whose registration is not finished (profile/info's register_step_status 0). Their last page
 * (Qa10Fragment) saves her profile and ends them with true, which leads home; leaving them early
 * goes back to the sign-in screen.
 */
suspend fun Navigator.openHomeOrOnboarding(context: Context) {
    val profile = LoginManager.getInstance(context).loginData
    val unfinished = profile?.userInfo?.isFemale == true && profile.registerStepStatus == 0
    if (unfinished && navigateAndAwait(FemaleBlockFragment()) != true) {
        navigateReplace(RegisterFragment())
        return
    }
    navigateReplace(HomeFragment())
}
