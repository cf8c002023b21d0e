package app.home

import app.base.BaseFragment
import com.cupidwell.R

/** Shown while the start-up route loads the config and signs in. */
class SplashFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_splash
}
