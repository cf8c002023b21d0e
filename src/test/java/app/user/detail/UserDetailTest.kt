/*
 * Drives MainActivity under Robolectric through the profile page of the city list's first user.
 * Each test starts with openAlice, which resets StandinServers, quick-registers a user, sets that
 * user's coins in the shared StandinServers.state, and starts the activity. It then switches home
 * to the city tab, refreshes the list and taps the first row. The tests tap the profile's views
 * and wait with idleUntil until the UI or the shared state (likes, friendships, coins, gifts)
 * shows the effect. After each test, closeStore calls MMKV.onExit, which clears the open stores so
 * the next test opens them again.
 */
package app.user.detail

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.call.ui.SessionFragment
import app.city.list.CityListFragment
import app.gift.item.GiftSendDialog
import app.home.HomeFragment
import app.home.StandinServers
import app.home.StandinServers.idleUntil
import app.payment.CoinsCostDialog
import app.payment.charge.ChargeCoinsDialog
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pub.fury.im.features.home.MainActivity
import java.time.Duration

/** The profile page opened from a city row, its like and add-friend actions and gifts, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class UserDetailTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = StandinServers.state
    private lateinit var activity: MainActivity
    /**
     * Set by openAlice to the newly registered user's id; state lookups in the tests use it as the
     * acting user.
     */
    private var uid = 0L

    @After
    fun closeStore() = MMKV.onExit()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> awaitTop(type: Class<T>): T {
        // The unchecked cast below holds only because this wait saw an instance of type on top of
        // the navigator.
        idleUntil { type.isInstance(activity.navigator.getTopFragment()) }
        return activity.navigator.getTopFragment() as T
    }

    /** A new man with [coins] coins, on the profile of the city list's first user (Alice) opened from her row. */
    private fun openAlice(coins: Long): UserDetailFragment {
        StandinServers.freshInstall()
        // rightValue()!! throws if the registration result carries no right value, stopping the
        // test before any UI is built.
        uid = runBlocking { LoginManager.getInstance(app).quickRegister(1) }.rightValue()!!.userId
        // The balance is written straight into the shared state before the activity starts, so the
        // first screen already sees it.
        state.accounts.getValue(uid).coins = coins
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.navigator.findFragment(HomeFragment::class.java) != null }
        runBlocking { LoginManager.getInstance(app).loginInfo() }
        val home = activity.navigator.findFragment(HomeFragment::class.java)!!
        home.requireView().findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = ViewIds.itemCity
        // The home fragment's child manager can hold several fragments, so only the visible
        // CityListFragment is used.
        val city = home.childFragmentManager.fragments.first { it is CityListFragment && it.isVisible }
        city.requireView().findViewById<SmartRefreshLayout>(ViewIds.smartRefresh).autoRefresh()
        val list = city.requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        // autoRefresh loads the list asynchronously; a row can only be tapped once one is laid
        // out.
        idleUntil { list.childCount > 0 }
        list.getChildAt(0).performClick()
        return awaitTop(UserDetailFragment::class.java)
    }

    private fun UserDetailFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun cityRowOpensTheUsersProfile() {
        val detail = openAlice(coins = 0)
        // Name and id are asserted without waiting, so they must be on screen as soon as the page
        // opens. Height and online state come later, with the loaded user detail.
        assertEquals("Alice", detail.text(ViewIds.userName))
        assertEquals("ID 10001", detail.text(ViewIds.userId))
        idleUntil { detail.text(ViewIds.height) == "165cm" && detail.userViewModel.userDetail.value != null }
        assertEquals(View.VISIBLE, detail.requireView().findViewById<View>(ViewIds.onlineState).visibility)
    }

    @Test
    fun chatButtonOpensTheChatWithTheUser() {
        val detail = openAlice(coins = 0)
        detail.requireView().findViewById<View>(ViewIds.chat).performClick()
        // The chat opened from the profile belongs to user 10001, the same id the profile shows.
        assertEquals(10001L, awaitTop(SessionFragment::class.java).chat.user.userId)
    }

    @Test
    fun likeAndAddFriendReachTheBackend() {
        // Starting from 2000 coins, the like and the confirmed add-friend together leave 1000.
        val detail = openAlice(coins = 2000)
        detail.requireView().findViewById<View>(ViewIds.like).performClick()
        // Likes are kept as (liker, liked) pairs, here from the new user to 10001.
        idleUntil { (uid to 10001L) in state.likes }
        assertTrue((uid to 10001L) in state.likes)

        detail.requireView().findViewById<View>(ViewIds.addMe).performClick()
        // Add-friend first asks for confirmation in a CoinsCostDialog; only its Continue button
        // sends the request.
        awaitTop(CoinsCostDialog::class.java).requireView().findViewById<View>(ViewIds.Continue).performClick()
        // Waits for both the backend friendship and the hidden button, so the balance and
        // visibility checks below see the finished request.
        idleUntil { state.areFriends(uid, 10001) && detail.requireView().findViewById<View>(ViewIds.addMe).visibility == View.GONE }
        assertEquals(1000L, state.accounts.getValue(uid).coins)
        assertEquals(View.GONE, detail.requireView().findViewById<View>(ViewIds.addMe).visibility)
    }

    /** A gift costs its price in coins; without enough coins the coin offer opens instead. */
    @Test
    fun giftIsPaidWithCoinsOrRefusedWithout() {
        // From 15 coins, the first rose leaves 5, so it costs 10. The second rose needs 10 but
        // only 5 remain, so the charge dialog opens instead and nothing changes.
        val detail = openAlice(coins = 15)
        detail.requireView().findViewById<View>(ViewIds.imgGift).performClick()
        awaitTop(GiftSendDialog::class.java).requireView().findViewById<View>(ViewIds.send).performClick()
        // the sent gift closes the panel and returns to the profile
        awaitTop(UserDetailFragment::class.java)
        assertEquals(5L, state.accounts.getValue(uid).coins)
        // Only gifts sent by this user are compared, which leaves out any other gifts the state
        // holds.
        assertEquals(listOf("rose" to 10001L), state.gifts.filter { it.senderId == uid }.map { it.giftId to it.receiverId })

        detail.requireView().findViewById<View>(ViewIds.imgGift).performClick()
        awaitTop(GiftSendDialog::class.java).requireView().findViewById<View>(ViewIds.send).performClick()
        awaitTop(ChargeCoinsDialog::class.java)
        assertEquals(5L, state.accounts.getValue(uid).coins)
        assertEquals(1, state.gifts.count { it.senderId == uid })
    }
}
