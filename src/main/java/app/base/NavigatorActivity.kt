package app.base

import app.common.base.ScopedActivity
import kotlinx.coroutines.Job

/**
 * Activity whose screens are fragments stacked by one FragmentNavigator; back presses go to the
 * navigator first.
 */
open class NavigatorActivity : ScopedActivity(), NavigatorProvider {

    /**
     * The view the navigator puts fragments in; an activity with its own layout names its own.
     */
    open val containerId: Int
        get() = android.R.id.content

    private val fragmentNavigator by lazy { FragmentNavigator(supportFragmentManager, containerId) }

    override fun getNavigator(): Navigator = fragmentNavigator

    fun launchScoped(block: suspend () -> Unit): Job = runOnUI(block)

    override fun onBackPressed() {
        if (!navigator.handleBackPressed()) {
            super.onBackPressed()
        }
    }
}
