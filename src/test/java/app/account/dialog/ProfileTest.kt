/*
 * Drives the me tab and the pages it opens through MainActivity, signed in to StandinServers, and
 * checks both what the screens show and what the server state holds afterwards. Each test starts
 * from a fresh install with a quick-registered account, launches the app with openMeTab, then
 * clicks views and waits with idleUntil for the screen or server change it expects. The helpers
 * read views only from the navigator's primary fragment, so a step must wait for the right page
 * before it looks anything up.
 */
package app.account.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.account.security.BindMobileFragment
import app.account.security.SettingFragment
import app.dialog.web.WebPageDialog
import app.features.editgallery.EditGalleryFragment
import app.features.editgallery.EditProfileFragment
import app.gallery.GalleryFragment
import app.home.HomeFragment
import app.home.StandinServers
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.google.android.material.appbar.MaterialToolbar
import com.nex3z.flowlayout.FlowLayout
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import app.payment.charge.ChargeCoinsFragment
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingRepository
import app.charge.vip.ChargeVipFragment
import app.features.ilike.ILikeFragment
import app.payment.CoinsCostDialog
import app.user.detail.UserDetailFragment
import standin.StandinPlayStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pub.fury.im.features.home.MainActivity
import standin.StandinState
import java.io.File
import java.time.Duration

/** The me tab and its pages, run through the app signed in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read on each use, so it always returns the state of the current fresh install.
     */
    private val state get() = StandinServers.state
    private lateinit var activity: MainActivity
    /**
     * The server-side account of the signed-in user; getValue throws if the server has no account
     * for that uid.
     */
    private val account get() = state.accounts.getValue(LoginManager.getInstance(app).getUid()!!)

    @Before
    fun signIn() {
        // Reset and registration happen before any activity exists, so the app starts up already
        // signed in.
        StandinServers.freshInstall()
        runBlocking { LoginManager(app).quickRegister(1) }
        // Registration used its own LoginManager; the shared instance is cleared before the app
        // starts.
        LoginManager.instance = null
    }

    @After
    fun closeStore() {
        // Clears the billing client that the VIP test installs, so later tests do not inherit it.
        BillingRepository.client = null
        MMKV.onExit()
    }

    /** Starts the app (signed in) and opens the me tab. */
    private fun openMeTab() {
        // Uses the package's launch intent, so the app starts the same way a tap on its icon
        // starts it.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() runs the activity through create, start and resume, which starts the start-up
        // route.
        activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        idleUntil { screen() is HomeFragment }
        activity.findViewById<View>(ViewIds.itemMe).performClick()
        // Waiting for the account's nickname shows that the profile has loaded, not just that the
        // tab is selected.
        idleUntil { text(ViewIds.nickname) == account.nickname }
    }

    /**
     * A false result from StandinServers.idleUntil fails the test, and the message names the
     * screen that was on top at that moment.
     */
    private fun idleUntil(done: () -> Boolean) = assertTrue("timed out on ${screen()}", StandinServers.idleUntil(done))

    private fun screen(): Fragment? = activity.navigator.getPrimaryFragment(true)

    /**
     * Looks only inside the top page's view; it throws when there is no screen or the view is not
     * built yet.
     */
    private fun <T : View> view(id: Int): T = screen()!!.requireView().findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Clicks the view, then waits until the top page is an instance of page, which proves the
     * click navigated.
     */
    private fun open(id: Int, page: Class<*>) {
        view<View>(id).performClick()
        idleUntil { page.isInstance(screen()) }
    }

    /** Answers the image chooser the app started with a picture of these bytes. */
    private fun pickImage(bytes: ByteArray) {
        // The byte count is what later checks compare against: two bytes for the avatar, three for
        // the album photo.
        val picked = File(app.cacheDir, "picked.jpg").apply { writeBytes(bytes) }
        // Takes the chooser intent the app started for a result; this fails if the app started
        // none.
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        // Returns RESULT_OK with the file's uri, as a picker would.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
    }

    @Test
    fun meTabShowsTheSignedInUsersProfile() {
        // Changed on the server before launch, so the tab can only show it by loading it.
        account.nickname = "Erin"
        openMeTab()
        assertEquals("Erin", text(ViewIds.nickname))
        // The id is shown with an "ID " prefix.
        assertEquals("ID ${account.userId}", text(ViewIds.userId))
    }

    @Test
    fun editedProfileIsSavedAndShownOnTheMeTab() {
        openMeTab()
        open(ViewIds.setting, SettingFragment::class.java)
        open(ViewIds.editProfile, EditProfileFragment::class.java)
        view<View>(ViewIds.editImage).performClick()
        pickImage(byteArrayOf(4, 5))
        // Two bytes at the account's avatarUrl show that the upload finished and the account now
        // points at it.
        idleUntil { state.files[account.avatarUrl]?.size == 2 }
        view<EditText>(ViewIds.editName).setText("Dora")
        // Tapping the first interest chip toggles it, which gives the interest that the assertion
        // below expects.
        view<FlowLayout>(ViewIds.flowInterest).getChildAt(0).performClick()
        // Save runs through the toolbar menu item, the same path a tap on it takes.
        view<MaterialToolbar>(ViewIds.toolBar).menu.performIdentifierAction(ViewIds.itemSave, 0)
        idleUntil { screen() is SettingFragment }
        // Checks the server copy: the new name, the interest chosen by the chip, and the
        // occupation the editor keeps.
        assertEquals(listOf("Dora", "Drawe", "Doctor"), listOf(account.nickname, account.interests, account.occupation))
        activity.onBackPressed()
        // Back on home, the tab must show the saved name without a fresh launch.
        idleUntil { screen() is HomeFragment && text(ViewIds.nickname) == "Dora" }
        assertTrue(view<View>(ViewIds.nickname).isShown)
    }

    @Test
    fun emptyNicknameIsNotSaved() {
        openMeTab()
        open(ViewIds.setting, SettingFragment::class.java)
        open(ViewIds.editProfile, EditProfileFragment::class.java)
        // Two spaces count as empty, so a blank name is refused just as an empty one is.
        view<EditText>(ViewIds.editName).setText("  ")
        view<MaterialToolbar>(ViewIds.toolBar).menu.performIdentifierAction(ViewIds.itemSave, 0)
        // Advances the main looper by one second so the refusal toast is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Nick name can not empty", ShadowToast.getTextOfLatestToast())
        // The page stays open, and the server nickname is still the one registration gave, which
        // starts with "Guest".
        assertTrue(screen() is EditProfileFragment && account.nickname.startsWith("Guest"))
    }

    @Test
    fun boundPhoneIsShownOnTheMeTab() {
        openMeTab()
        open(ViewIds.phoneBindState, BindMobileFragment::class.java)
        view<EditText>(ViewIds.editPhone).setText("5550099")
        view<View>(ViewIds.buttonSms).performClick()
        // The code is read from the server state the moment it exists there, since no real SMS is
        // received.
        idleUntil { state.smsCodes["5550099"] != null }
        view<EditText>(ViewIds.editSms).setText(state.smsCodes["5550099"])
        view<View>(ViewIds.buttonLogin).performClick()
        // After binding, the app returns to home, and the tab shows the bound label.
        idleUntil { screen() is HomeFragment && text(ViewIds.phoneBindState) == "Phone bound" }
        assertEquals("5550099", account.phone)
    }

    @Test
    fun pickedPhotoIsUploadedAndSavedToTheAlbum() {
        openMeTab()
        open(ViewIds.editPhoto, EditGalleryFragment::class.java)
        // The first child of the image flow opens a dialog; its second list entry is then chosen.
        view<FlowLayout>(ViewIds.flowImages).getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        pickImage(byteArrayOf(1, 2, 3))
        // Waits until an image in the editor's map has finished loading, meaning the upload has
        // returned.
        idleUntil { (screen() as EditGalleryFragment).viewModel.imageMap.values.any { !it.loading } }
        view<View>(ViewIds.save).performClick()
        idleUntil { screen() is HomeFragment }
        val album = state.albums.getValue(account.userId)
        // Exactly one album photo, and its stored file has the three bytes that were picked.
        assertEquals(listOf(3), album.map { state.files.getValue(it.path).size })
    }

    @Test
    fun albumPhotoOpensFullScreen() {
        // Seeds the server with one stored file and one album photo that points at it.
        state.files["upload/1_a.jpg"] = byteArrayOf(1)
        state.albums[account.userId] = listOf(StandinState.Photo(7, "upload/1_a.jpg"))
        openMeTab()
        open(ViewIds.editPhoto, EditGalleryFragment::class.java)
        // Two children: the seeded photo and one more entry that the editor adds.
        idleUntil { view<FlowLayout>(ViewIds.flowImages).childCount == 2 }
        // The tap goes to the image inside the tile, not to the tile itself.
        view<FlowLayout>(ViewIds.flowImages).getChildAt(0).findViewById<View>(ViewIds.image).performClick()
        idleUntil { screen() is GalleryFragment }
        activity.onBackPressed()
        idleUntil { screen() is EditGalleryFragment }
    }

    @Test
    fun termsOfServiceOpenOnTheContentHost() {
        openMeTab()
        open(ViewIds.setting, SettingFragment::class.java)
        open(ViewIds.termsOfService, WebPageDialog::class.java)
        idleUntil { shadowOf(view<WebView>(ViewIds.webView)).lastLoadedUrl != null }
        // The page address is the backend url followed by term/terms_of_service.
        assertEquals(StandinServers.backend.url + "term/terms_of_service", shadowOf(view<WebView>(ViewIds.webView)).lastLoadedUrl)
    }

    @Test
    fun meTabOpensTheCoinShopAndTheAccountInfo() {
        // An odd balance, so the check below can find it within the label text.
        account.coins = 321
        openMeTab()
        open(ViewIds.coins, ChargeCoinsFragment::class.java)
        idleUntil { text(ViewIds.coinsLeft).contains("321") }
        activity.onBackPressed()
        idleUntil { screen() is HomeFragment }
        // The account-info view belongs to the activity's layout, so it is looked up on the
        // activity.
        activity.findViewById<View>(com.cupidwell.R.id.accountInfo).performClick()
        idleUntil { activity.navigator.findFragment(AccountInfoDialog::class.java)?.view != null }
        val dialog = activity.navigator.findFragment(AccountInfoDialog::class.java)!!.requireView()
        assertEquals(account.userId.toString(), dialog.findViewById<TextView>(ViewIds.userId).text.toString())
        dialog.findViewById<View>(ViewIds.copy1).performClick()
        // The copy button also closes the dialog.
        idleUntil { activity.navigator.findFragment(AccountInfoDialog::class.java) == null }
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(account.userId.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** The "I like" count lists the users I liked: a row's add-friend button makes the friendship for coins, a row opens the profile. */
    @Test
    fun iLikeCountOpensTheUsersILiked() {
        // Seeds a like from this user to 10001, so the list has exactly one row.
        state.likes += account.userId to 10001L
        // Gives enough coins for the add-friend charge; it falls from 2000 to 1000 below.
        account.coins = 2000
        openMeTab()
        open(ViewIds.iLikeCountLL, ILikeFragment::class.java)
        val list = view<RecyclerView>(ViewIds.recyclerView)
        // Looked up again on each call, because the holder at position 0 can change as the list
        // rebinds.
        fun row() = list.findViewHolderForAdapterPosition(0)?.itemView
        idleUntil { row() != null }
        assertEquals(state.accounts.getValue(10001).nickname, row()!!.findViewById<TextView>(ViewIds.name).text.toString())
        row()!!.findViewById<View>(ViewIds.addFriend).performClick()
        idleUntil { activity.navigator.findFragment(CoinsCostDialog::class.java)?.view != null }
        activity.navigator.findFragment(CoinsCostDialog::class.java)!!.requireView().findViewById<View>(ViewIds.Continue).performClick()
        // Waits for both the friendship on the server and the row hiding its add-friend button.
        idleUntil { state.areFriends(account.userId, 10001) && row()?.findViewById<View>(ViewIds.addFriend)?.visibility == View.GONE }
        assertEquals(1000L, account.coins)
        row()!!.performClick()
        idleUntil { screen() is UserDetailFragment }
        assertEquals(10001L, (screen() as UserDetailFragment).userInfo.userId)
    }

    /** Opens the VIP page from the me tab and pays for its selected option with the first pay method (Google Play). */
    private fun payOnTheVipPage(): ChargeVipFragment {
        // Two options must be offered; the card of the first payment method starts the purchase.
        open(ViewIds.vip, ChargeVipFragment::class.java)
        val methods = view<RecyclerView>(ViewIds.paymentRecyclerView)
        idleUntil { methods.findViewHolderForAdapterPosition(0) != null }
        assertEquals(2, view<FlowLayout>(ViewIds.optionsFlow).childCount)
        methods.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.cupidwell.R.id.card).performClick()
        return screen() as ChargeVipFragment
    }

    @Test
    fun vipPagePaymentIsRefusedWhileBillingIsUnavailable() {
        openMeTab()
        val page = payOnTheVipPage()
        // The app creates a server order before it asks Play to pay.
        idleUntil { state.orders.values.any { it.userId == account.userId } }
        // the purchase runs on for a while: Play answers, then the profile is loaded again
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(25) }
        // One order for vip_1m, still unpaid, since no billing client is installed.
        assertEquals(listOf("vip_1m" to false), state.orders.values.filter { it.userId == account.userId }.map { it.productSn to it.paid })
        assertEquals(false, account.isVip)
        // The page stays open after the refused payment.
        assertEquals(page, screen())
    }

    /** Paid through the test's Play store, the VIP page makes the user VIP; opened again, it shows the VIP time left. */
    @Test
    fun vipPageMakesTheUserVipAndShowsTheTimeLeft() {
        // With this store installed, the purchase can complete and be marked paid.
        BillingRepository.client = StandinPlayStore(state, BillingRepository)
        openMeTab()
        payOnTheVipPage()
        idleUntil { screen() is HomeFragment }
        // Success closes the VIP page back to home and shows this toast.
        assertEquals("You are VIP now", ShadowToast.getTextOfLatestToast())
        assertTrue(account.isVip)
        // The local login info has to catch up before the VIP page can show time left.
        idleUntil { LoginManager.getInstance(app).isVip() }
        open(ViewIds.vip, ChargeVipFragment::class.java)
        // A one-month purchase shows as 30 days left.
        assertEquals("VIP: 30 days left", text(ViewIds.vipDuration))
    }
}
