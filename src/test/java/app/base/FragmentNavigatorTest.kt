/*
 * Exercises the fragment navigator of a NavigatorActivity: navigateAndAwait suspends until its
 * page leaves the stack, then resumes with a result. popBackStackWithResult hands a value to the
 * awaiter, while clearBackStack and navigateReplace end it with null. Back presses pop pages
 * first, and once the stack is empty the activity handles back itself. Each step runs idle() so
 * that the posted fragment transactions and coroutine resumes take effect before the next
 * assertion.
 */
package app.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentNavigatorTest {

    class HostActivity : NavigatorActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate because AppCompat activities refuse to start
            // without an AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    class PageFragment : Fragment() {
        /**
         * A bare page whose only content is an empty FrameLayout.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context)
    }

    /**
     * Runs every task queued on the main looper, including fragment transactions and coroutine
     * resumes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun awaitedPageReturnsItsPopResultAndBackPressPops() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val navigator = activity.navigator
        // "pending" tells an awaiter that has not resumed apart from one that resumed with null.
        var result: Any? = "pending"
        activity.launchScoped { result = navigator.navigateAndAwait(PageFragment()) }
        idle()
        assertTrue(navigator.topFragment is PageFragment)
        assertTrue(navigator.hasFragment(PageFragment::class.java))

        // Returns true when a page was popped; the value becomes the awaiter's result.
        assertTrue(navigator.popBackStackWithResult("picked"))
        idle()
        assertEquals("picked", result)
        assertNull(navigator.topFragment)

        navigator.navigate(PageFragment())
        // With a page on the stack, back pops it instead of closing the activity.
        activity.onBackPressed()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        // nothing left to pop: the activity handles back itself
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun clearingOrReplacingTheOnlyPageEndsItsAwaiterWithNull() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val navigator = activity.navigator
        var cleared: Any? = "pending"
        activity.launchScoped { cleared = navigator.navigateAndAwait(PageFragment()) }
        idle()
        // Clearing the stack pops the awaited page without a result.
        navigator.clearBackStack()
        idle()
        assertNull(cleared)

        var replaced: Any? = "pending"
        activity.launchScoped { replaced = navigator.navigateAndAwait(PageFragment()) }
        idle()
        // Replacing the only page also ends its awaiter with null and leaves no back-stack
        // entries.
        navigator.navigateReplace(PageFragment())
        idle()
        assertNull(replaced)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }
}
