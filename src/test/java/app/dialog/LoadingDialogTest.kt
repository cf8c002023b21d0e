/*
 * Shows LoadingDialog through its companion on a host activity's navigator, checks its message and
 * that it cannot be cancelled, then hides it and checks that the navigator no longer holds it.
 */
package app.dialog

import android.os.Looper
import android.widget.TextView
import app.base.FragmentNavigatorTest
import com.cupidwell.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {

    @Test
    fun loadingDialogShowsItsMessageUntilHidden() {
        val navigator = Robolectric.buildActivity(FragmentNavigatorTest.HostActivity::class.java).setup().get().navigator
        val dialog = LoadingDialog.companion.show(navigator)
        // Runs the main looper's queued work so the show has taken effect before requireDialog is
        // read; the same is done after hide.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Loading…", dialog.requireDialog().findViewById<TextView>(R.id.msgText).text)
        assertFalse(dialog.isCancelable)
        LoadingDialog.companion.hide(navigator)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(navigator.hasFragment(LoadingDialog::class.java))
    }
}
