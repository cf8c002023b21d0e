package app.base

import app.account.AccountEntity
import app.common.base.ScopedFragment
import app.common.ui.showToast

/**
 * Base of the app's screens: a scoped fragment that reaches the navigator of the nearest host
 * and pops itself on back.
 */
abstract class BaseFragment : ScopedFragment(), BackPressHandler, NavigatorProvider {

    /** The nearest parent fragment's navigator, else the activity's; null when not added. */
    override fun getNavigator(): Navigator? {
        var parent = parentFragment
        while (parent != null) {
            if (parent is NavigatorProvider) return parent.navigator
            parent = parent.parentFragment
        }
        return (activity as? NavigatorProvider)?.navigator
    }

    /** The navigator, under the names some screens call it by. */
    fun navigator(): Navigator? = navigator

    fun findNavigator(): Navigator? = navigator

    fun getFragmentNavigator(): Navigator? = navigator

    /** False when there is no navigator, so the host handles back itself. */
    override fun handleBackPressed(): Boolean = navigator?.popBackStack() ?: false

    /** Added and showing its view. */
    val isAlive: Boolean
        get() = isAdded && view != null

    fun showMessage(error: AccountEntity) = error.showToast()

    /** Pages that keep found views clear them here. */
    open fun clearViewCache() {}
}
