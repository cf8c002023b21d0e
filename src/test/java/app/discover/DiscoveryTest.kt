/*
 * Runs MainActivity against the servers held by StandinServers, with a fresh install signed in by
 * quick registration before each test, and checks the city and nearby tabs, the friends screen,
 * the likes lists and the recommend dialog. Each test drives the screen through views looked up by
 * ViewIds and polls with idleUntil, which advances the main looper until a condition holds or 20 s
 * pass. The tests arrange backend data by changing the shared StandinState directly: accounts,
 * friends, likes and sessions. Accounts a test adds are removed in a finally block, because other
 * tests count pages. MMKV is shut down after every test.
 */
package app.discover

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.city.list.CityListFragment
import app.discover.nearby.NearbyFragment
import app.features.ilike.ILikeViewModel
import app.common.getUserPreference
import app.home.HomeFragment
import app.home.RecommendUserDialog
import app.jalvaria.browse.FriendsFragment
import app.home.StandinServers
import app.home.StandinServers.idleUntil
import app.home.StandinServers.texts
import pub.fury.im.imsdk.IMService
import standin.StandinState
import app.model.UserInfo
import app.relationship.likeme.JalvaRiaViewModel
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nex3z.flowlayout.FlowLayout
import pb.Conversation
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import app.config.PaymentConfigHolder
import app.config.videoCallPrice
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pub.fury.im.features.discover.nearby.NearbyUserInfoView
import pub.fury.im.features.home.MainActivity
import java.time.Duration

/** The home tabs city and nearby and the friends and likes lists, signed in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTest {

    /**
     * A getter, so the application is fetched on each access; each test runs in its own
     * Robolectric sandbox.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The state shared with the servers; tests write to it to set up what the backend returns.
     */
    private val state get() = StandinServers.state

    @Before
    fun signIn() {
        // Starts the servers, grants the location permissions, signs out and binds IMService;
        // quickRegister runs blocking after this, so a session exists before any test starts the
        // activity.
        StandinServers.freshInstall()
        runBlocking { LoginManager(app).quickRegister(1) }
    }

    @After
    fun closeStore() = MMKV.onExit()

    /** Starts the app and waits for home; returns the page of the selected tab. */
    private inline fun <reified T> home(tab: Int): T {
        // The launcher intent, so the activity starts the way the phone's launcher starts it; the
        // !! fails the test if no launcher activity is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // once the city list has loaded, the recommend dialog may already be over home
        idleUntil { activity.navigator.findFragment(HomeFragment::class.java) != null }
        // If idleUntil timed out, findFragment gives null and the cast throws, so the test fails
        // here.
        val home = activity.navigator.findFragment(HomeFragment::class.java) as HomeFragment
        // Setting selectedItemId goes through the same selection path as a tap, so home shows the
        // page for that tab.
        home.requireView().findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = tab
        // Pages of other tabs may remain added but hidden, so the first visible child of type T is
        // taken; reified T allows the is check, and first throws if none is visible.
        return home.childFragmentManager.fragments.first { it is T && it.isVisible } as T
    }

    /**
     * Unchecked because the UserInfo type argument is erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private val CityListFragment.users get() = (requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter as app.list.ItemAdapter<UserInfo, *>).items

    @Test
    fun cityTabShowsTheBackendsUsersAndEndsPaging() {
        val city = home<CityListFragment>(ViewIds.itemCity)
        city.requireView().findViewById<SmartRefreshLayout>(ViewIds.smartRefresh).autoRefresh()
        // autoRefresh only starts the load; this waits until the first page has filled the
        // adapter.
        idleUntil { city.users.isNotEmpty() }
        // the seeded users first; guests of other tests have no location and come after them
        assertEquals(listOf("Alice", "Bella", "Chris"), city.users.take(3).map { it.nickname })
        // Size before load more, so the later check can require that the last page does not shrink
        // the list.
        val count = city.users.size
        val list = city.requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        // Adapter items do not yet mean laid-out rows, so it waits for the RecyclerView to have
        // children before reading the first tile.
        idleUntil { list.childCount > 0 }
        assertEquals("Alice", list.getChildAt(0).findViewById<TextView>(ViewIds.userName).text)
        // The label is the payment config's video call price followed by "/min", so it follows
        // whatever config is loaded.
        assertEquals("${PaymentConfigHolder.config.videoCallPrice()}/min", list.getChildAt(0).findViewById<TextView>(ViewIds.videoCallPrices).text)
        // Alice's tile shows her picture, which the backend serves
        assertTrue(idleUntil { list.getChildAt(0).findViewById<android.widget.ImageView>(ViewIds.image).drawable is android.graphics.drawable.BitmapDrawable })

        // a page shorter than the limit is the last one
        val refresh = city.requireView().findViewById<SmartRefreshLayout>(ViewIds.smartRefresh)
        // Load more is started only after the refresh has finished and the layout is back to None.
        idleUntil { refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        // The toast marks that the app saw the end of paging.
        idleUntil { ShadowToast.getTextOfLatestToast() == "No more data" }
        assertEquals("No more data", ShadowToast.getTextOfLatestToast())
        // the users of earlier tests may fill more than one page: the last page adds the rest once
        assertTrue(city.users.size >= count)
        // distinctBy on userId collapses duplicates, so equal sizes mean every user is listed
        // once.
        assertEquals(city.users.size, city.users.distinctBy { it.userId }.size)
    }

    @Test
    fun cityTabWithAnEndedSessionShowsTheBackendsMessage() {
        val city = home<CityListFragment>(ViewIds.itemCity)
        // Dropping the app's session id from the backend makes the next request fail while the app
        // still holds that id.
        state.sessions.remove(LoginManager(app).getSid())
        city.requireView().findViewById<SmartRefreshLayout>(ViewIds.smartRefresh).autoRefresh()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Please sign in again" }
        assertEquals("Please sign in again", ShadowToast.getTextOfLatestToast())
        // No page had loaded before the failed refresh, so the list stays empty.
        assertTrue(city.users.isEmpty())
    }

    @Test
    fun cityTabLoadsTheNextPageAfterAFailedRefresh() {
        // more users than one page holds; taken out again, as the other tests count the pages
        val extra = List(20) { StandinState.Account(state.nextId(), nickname = "Extra") }
        extra.forEach { state.accounts[it.userId] = it }
        try {
            val city = home<CityListFragment>(ViewIds.itemCity)
            val refresh = city.requireView().findViewById<SmartRefreshLayout>(ViewIds.smartRefresh)
            refresh.autoRefresh()
            // With 20 extra accounts, the users exceed one page, so the first page holds exactly
            // 20; waiting for the None state also keeps the next autoRefresh from landing on a
            // refresh that is still running.
            idleUntil { city.users.size == 20 && refresh.state == RefreshState.None }
            // a refresh on an ended session fails and keeps the list; signed in again, load more brings the second page
            val sid = LoginManager(app).getSid()!!
            // The session is kept so the same sid can be put back; !! fails the test if the
            // backend had no such session.
            val me = state.sessions.remove(sid)!!
            refresh.autoRefresh()
            idleUntil { ShadowToast.getTextOfLatestToast() == "Please sign in again" && refresh.state == RefreshState.None }
            // Restoring the session under the same sid lets the next request succeed without a new
            // sign-in.
            state.sessions[sid] = me
            refresh.autoLoadMore()
            // More than 20 shows that the second page was appended to the kept first page.
            idleUntil { city.users.size > 20 }
            assertTrue("users after load more: ${city.users.size}", city.users.size > 20)
            assertEquals(city.users.size, city.users.distinctBy { it.userId }.size)
        } finally {
            // Runs even if an assertion failed, so later tests see the usual accounts and pages.
            extra.forEach { state.accounts.remove(it.userId) }
        }
    }

    @Test
    fun nearbyTabShowsNearUsersOnTheRadar() {
        // A fixed position; the shadow LocationManager below reports it as the network provider's
        // last known location.
        val here = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 28.61; longitude = 77.21 }
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here)
        }
        val nearby = home<NearbyFragment>(ViewIds.itemNearby)
        val bubbles = nearby.requireView().findViewById<android.view.ViewGroup>(ViewIds.square)
        // Reads each radar bubble's distance label and drops the empty ones.
        fun shown() = (0 until bubbles.childCount).map { bubbles.getChildAt(it) as NearbyUserInfoView }
            .map { it.findViewById<TextView>(ViewIds.distance).text.toString() }.filter { it.isNotEmpty() }
        idleUntil { shown().isNotEmpty() }
        // inner bubbles show near users (Alice and Bella, 1.5 km), outer ones far users (Chris in Mumbai)
        assertTrue(shown().toString(), shown().isNotEmpty() && setOf("1.5km", "1148.7km").containsAll(shown()))
        val model = nearby.sharedModel
        // The same result read from the fragment's shared model; both lists must be filled before
        // their names are compared.
        idleUntil { model.nearList.isNotEmpty() && model.farList.isNotEmpty() }
        assertEquals(setOf("Alice", "Bella"), model.nearList.map { it.nickname }.toSet())
        assertEquals(listOf("Chris"), model.farList.map { it.nickname })
    }

    @Test
    fun friendsScreenListsTheFriends() {
        val me = LoginManager(app).getUid()!!
        // Added before home starts, so the first load of the friends screen already includes this
        // friend.
        state.addFriends(me, 10003)
        val home = home<CityListFragment>(ViewIds.itemCity).parentFragment as HomeFragment
        val friends = FriendsFragment.newInstance(true)
        // Navigated through HomeFragment's navigator, so the friends screen is opened from home.
        home.navigator!!.navigate(friends, null)
        // The list is filled after the screen resumes, so the wait needs both conditions before
        // row 0 is read.
        idleUntil { friends.isResumed && friends.requireView().findViewById<RecyclerView>(ViewIds.recyclerView).childCount > 0 }
        val row = friends.requireView().findViewById<RecyclerView>(ViewIds.recyclerView).getChildAt(0)
        assertEquals("Chris", row.findViewById<TextView>(ViewIds.name).text)
    }

    @Test
    fun emptyFriendsListLeadsToTheNearbyTab() {
        val home = home<CityListFragment>(ViewIds.itemCity).parentFragment as HomeFragment
        val friends = FriendsFragment.newInstance(true)
        home.navigator!!.navigate(friends, null)
        // No friends were added, so the screen shows addFriendToChat; ?. is used because the view
        // is null before the fragment has created it.
        idleUntil { friends.isResumed && friends.view?.findViewById<View>(ViewIds.addFriendToChat)?.isShown == true }
        friends.requireView().findViewById<View>(ViewIds.addFriendToChat).performClick()
        // The click must switch home's bottom navigation to the nearby tab and remove the friends
        // screen.
        assertTrue(idleUntil { home.view?.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)?.selectedItemId == ViewIds.itemNearby })
        assertFalse(friends.isAdded)
    }

    @Test
    fun likesListsShowWhoLikesMeAndWhomILike() {
        val me = LoginManager(app).getUid()!!
        // Each likes pair is read as liker to liked: 10002 likes this user, and this user likes
        // 10001, as the assertions below expect.
        state.likes += 10002L to me
        state.likes += me to 10001L
        // The view models are used without a screen; JalvaRiaViewModel refreshes with no argument,
        // while ILikeViewModel needs the session id.
        val likeMe = JalvaRiaViewModel().apply { refresh() }
        val iLike = ILikeViewModel().apply { refresh(LoginManager(app).getSid()!!) }
        // Both LiveData values stay null until their loads finish, so non-null on both marks both
        // as done.
        idleUntil { likeMe.itemsData.value != null && iLike.itemsLive.value != null }
        assertEquals(listOf("Bella"), likeMe.itemsData.value!!.map { it.nickname })
        assertEquals(listOf("Alice"), iLike.itemsLive.value!!.map { it.nickname })
    }

    @Test
    fun recommendDialogAfterTheFirstListGreetsTheUsersOnce() {
        val city = home<CityListFragment>(ViewIds.itemCity)
        city.requireView().findViewById<SmartRefreshLayout>(ViewIds.smartRefresh).autoRefresh()
        val navigator = (city.activity as MainActivity).navigator
        // Counts the FlowLayout tiles in the recommend dialog, or 0 while the dialog or its view
        // is missing.
        fun tiles() = navigator.findFragment(RecommendUserDialog::class.java)?.view?.findViewById<FlowLayout>(ViewIds.imagesFlow)?.childCount ?: 0
        idleUntil { tiles() > 1 }
        navigator.findFragment(RecommendUserDialog::class.java)!!.requireView().findViewById<View>(ViewIds.sayHi).performClick()
        val me = LoginManager(app).getUid()!!
        // a room is made before its greeting is added
        fun greeted() = state.roomsOf(me).filter { synchronized(it) { it.messages.lastOrNull()?.type } == Conversation.ChatMessageType.CMT_Hi }.map { it.other(me) }
        // Room messages are read under the room's own lock because server threads append to them;
        // a room counts as greeted only while its last message is a Hi, and three rooms are needed
        // for the three seeded users.
        idleUntil { greeted().size >= 3 }
        val greeted = greeted()
        assertTrue(greeted.toString(), greeted.containsAll(listOf(10001L, 10002L, 10003L)))
        // The showRecommendUser preference must be set once the greeting has gone out.
        assertTrue(app.getUserPreference().getBoolean("showRecommendUser", false))

        // Alice answers on her own phone: the banner shows her answer, and the chats tab her row with it
        val activity = city.activity as MainActivity
        // The incoming message can only reach this client after the IM manager has signed in as
        // this user.
        idleUntil { IMService.manager.userId == me }
        // Connects a separate IM client as user 10001, sends one text message to this user, then
        // disconnects.
        StandinServers.imSends(10001L, me, "Hi, nice to meet you")
        // The banner's message text while the banner is shown, otherwise null.
        fun banner() = activity.findViewById<View>(ViewIds.noticeNewMessage).takeIf { it.isShown }?.findViewById<TextView>(ViewIds.message)?.text?.toString()
        // Both the banner and a chat-list row for 10001 must appear before the chats tab is
        // opened.
        assertTrue(idleUntil { banner() == "Hi, nice to meet you" && activity.viewModel.chatList.value?.any { it.user.userId == 10001L } == true })
        activity.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = ViewIds.itemConversation
        val screen = activity.window.decorView
        // Among the screen's visible texts, the one right after the nickname must be the message,
        // so the row pairs the sender with the latest message.
        assertTrue(screen.texts().toString(), idleUntil { screen.texts().let { "Alice" in it && it[it.indexOf("Alice") + 1] == "Hi, nice to meet you" } })
    }
}
