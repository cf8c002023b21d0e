/*
 * Robolectric tests drive the onboarding pages inside a bare NavigatorActivity host: they click
 * and type into the page on top, then run the main looper so the page handles the input. Pages
 * inside FemaleBlockFragment sit in that block's own navigator, so page lookup looks through it.
 * Answers land in Settings2's fields and its entries map. Because these are shared across tests,
 * each test clears them first. The tests then check the shown page class, the latest toast and the
 * stored answers.
 */
package app.onboarding

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.NavigatorActivity
import app.onboarding.city.FbfCityFragment
import app.onboarding.city.FbfConnectionsFragment
import app.onboarding.city.FbfIntroFragment
import app.onboarding.city.FbfNameFragment
import app.onboarding.city.FbfSetupFragment
import app.onboarding.city.FbfTargetFragment
import app.onboarding.city.FemaleBlockFragment
import app.onboarding.city.Settings2
import app.seldarix.qa.FbfqStartFragment
import app.seldarix.qa.QaOptions
import app.seldarix.qa.StepOneFragment
import app.seldarix.qa.StepSixFragment
import app.seldarix.qa.StepTwoFragment
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.nex3z.flowlayout.FlowLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * The theme is set before super.onCreate so that views created during creation pick it up.
     */
    class HostActivity : NavigatorActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private val activity by lazy { Robolectric.buildActivity(HostActivity::class.java).setup().get() }

    @Before
    fun freshAnswers() {
        Settings2.appName = null
        Settings2.baseUrl = null
        Settings2.debugEnabled = false
        Settings2.userAgent = null
        Settings2.apiKey = null
        Settings2.version = null
        Settings2.entries.clear()
    }

    /** Lets the page handle the click: each Next waits 500 ms before it takes the next one. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * When the top fragment is the FemaleBlockFragment, the step page the user sees is that
     * block's own primary fragment, not the block itself.
     */
    private fun page(): Fragment = activity.navigator.getPrimaryFragment(true).let {
        (it as? FemaleBlockFragment)?.navigator?.getPrimaryFragment(true) ?: it
    }

    /**
     * Idling 600 ms after each click keeps two clicks more than the 500 ms apart that Next needs,
     * so the second one isn't ignored.
     */
    private fun click(id: Int) {
        page().requireView().findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Sets the text directly; the spaces around " Asha " are later expected to be trimmed away.
     */
    private fun type(id: Int, text: String) = page().requireView().findViewById<TextView>(id).setText(text)

    /**
     * Every child of the choice box is cast to MaterialCheckBox, so any other child view would
     * fail the test here.
     */
    private fun choices() = page().requireView().findViewById<FlowLayout>(ViewIds.choices).let { box ->
        (0 until box.childCount).map { box.getChildAt(it) as MaterialCheckBox }
    }

    @Test
    fun stepsAdvanceWithInputAndRefuseEmptyInput() {
        activity.navigator.navigate(FemaleBlockFragment(), null)
        idle()
        assertEquals(FbfSetupFragment::class.java, page().javaClass)
        click(ViewIds.next)
        // The second Next runs with the name field still empty, so the page refuses and stays put.
        click(ViewIds.next)
        assertEquals("Please enter your nickname", ShadowToast.getTextOfLatestToast())
        assertEquals(FbfNameFragment::class.java, page().javaClass)
        type(ViewIds.editName, " Asha ")
        click(ViewIds.next)
        click(ViewIds.thanks)
        type(ViewIds.editCity, "Pune")
        click(ViewIds.next)
        assertEquals(FbfConnectionsFragment::class.java, page().javaClass)
        click(ViewIds.next)
        assertEquals("Please choose one", ShadowToast.getTextOfLatestToast())
        // Choosing an option is not throttled, so no idle is needed before Next.
        page().requireView().findViewById<View>(R.id.connectionCasual).performClick()
        click(ViewIds.next)
        assertEquals(FbfTargetFragment::class.java, page().javaClass)
        page().requireView().findViewById<View>(R.id.targetMen).performClick()
        click(ViewIds.next)
        assertEquals(FbfIntroFragment::class.java, page().javaClass)
        type(ViewIds.editName, "I like the rain")
        click(ViewIds.next)
        assertEquals(FbfqStartFragment::class.java, page().javaClass)
        click(ViewIds.continues)
        assertEquals(StepOneFragment::class.java, page().javaClass)
        // Each answer is kept in the Settings2 field listed at the same position; the nickname is
        // stored trimmed.
        assertEquals(listOf("Asha", "Pune", "casual", "men", "I like the rain"),
            listOf(Settings2.appName, Settings2.baseUrl, Settings2.userAgent, Settings2.apiKey, Settings2.version))
    }

    @Test
    fun singleChoiceKeepsTheLastAnswerAndNextNeedsOne() {
        activity.navigator.navigate(StepOneFragment(), null)
        idle()
        click(ViewIds.next)
        assertEquals("Please choose one", ShadowToast.getTextOfLatestToast())
        choices()[0].performClick()
        idle()
        choices()[2].performClick()
        idle()
        // Clicking index 0 and then index 2 leaves only index 2 checked out of the five options.
        assertEquals(listOf(false, false, true, false, false), choices().map { it.isChecked })
        // Entries are keyed by the question text; the first question holds the chosen education
        // level.
        assertEquals(QaOptions.EDUCATION_LEVELS[2], Settings2.entries[QaOptions.QUESTIONS[0]])
        click(ViewIds.next)
        assertEquals(StepTwoFragment::class.java, page().javaClass)
    }

    @Test
    fun multiChoiceKeepsEveryCheckedAnswer() {
        activity.navigator.navigate(StepSixFragment(), null)
        idle()
        choices()[0].performClick()
        idle()
        choices()[3].performClick()
        idle()
        choices()[0].performClick()
        idle()
        // Checking 0, then 3, then unchecking 0 leaves hobby 3 as the only stored answer.
        assertEquals(QaOptions.HOBBIES[3], Settings2.entries[QaOptions.QUESTIONS[5]])
        assertEquals(listOf(3), choices().indices.filter { choices()[it].isChecked })
    }

    /** The phone's location is known, but the geocoder finds no city for it. */
    @Test
    fun locationWithoutACityShowsTheFailureTip() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A Location built from only a provider name has zero latitude and longitude, which the
        // test expects to resolve to no city.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER))
        activity.navigator.navigate(FbfCityFragment(), null)
        idle()
        click(ViewIds.enableLocation)
        val until = System.currentTimeMillis() + 5000
        // The toast may follow work that idling alone doesn't finish, so the loop also sleeps in
        // real time, giving up after 5 s.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < until) { idle(); Thread.sleep(5) }
        assertEquals("Could not find your city, please enter it", ShadowToast.getTextOfLatestToast())
        assertEquals(FbfCityFragment::class.java, page().javaClass)
        // No city was stored, so the field keeps the null set by the reset.
        assertEquals(null, Settings2.baseUrl)
    }
}
