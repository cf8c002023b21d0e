/*
 * Drives the me tab of MainActivity against the records kept in StandinServers.state. start resets
 * the servers, quick-registers a user with 100 coins and VIP, starts the activity, waits for
 * HomeFragment and taps the me item. tearDown clears BillingRepository.client and closes MMKV, so
 * neither a billing client nor open stores carry into the next test. The local idleUntil wraps
 * StandinServers.idleUntil in an assertion naming the current screen, so a timeout fails the test.
 * open taps an entry and returns the RecyclerView of the page it opens; text waits for a row's
 * view holder before reading it.
 */
package pub.fury.im.features.user.me

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingRepository
import app.common.util.withSid
import app.home.HomeFragment
import app.home.StandinServers
import app.payment.PaymentApi
import app.payment.PaymentManager
import app.payment.charge.ChargeCoinsDialog
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.cupidwell.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pub.fury.im.features.home.MainActivity
import standin.StandinPlayStore
import standin.StandinState
import java.time.Duration

/** The purchase history and coin bill of the me tab, listing the stand-in backend's records. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = StandinServers.state
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        StandinServers.freshInstall()
        val uid = runBlocking { LoginManager.getInstance(app).quickRegister(1) }.rightValue()!!.userId
        state.accounts.getValue(uid).apply { coins = 100; isVip = true }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { screen() is HomeFragment }
        runBlocking { LoginManager.getInstance(app).loginInfo() }
        activity.findViewById<View>(ViewIds.itemMe).performClick()
    }

    @After
    fun tearDown() {
        BillingRepository.client = null
        MMKV.onExit()
    }

    /**
     * Unlike the bare StandinServers.idleUntil, a timeout here fails at once, with the screen that
     * was showing in the message.
     */
    private fun idleUntil(done: () -> Boolean) = assertTrue("timed out on ${screen()}", StandinServers.idleUntil(done))

    private fun screen(): Fragment? = activity.navigator.getPrimaryFragment(true)

    /** Taps a me-tab entry and waits for the list page it opens. */
    private fun open(entry: Int): RecyclerView {
        idleUntil { screen()?.view?.findViewById<View>(entry) != null }
        screen()!!.requireView().findViewById<View>(entry).performClick()
        // The page is taken as open once HomeFragment is no longer the primary fragment.
        idleUntil { screen() !is HomeFragment }
        return screen()!!.requireView().findViewById(ViewIds.recyclerView)
    }

    private fun RecyclerView.text(row: Int, id: Int): String {
        // Rows are bound lazily, so a position has no view holder until the list lays it out.
        idleUntil { findViewHolderForAdapterPosition(row) != null }
        return findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun purchaseHistoryListsTheUsersOwnPaidOrders() {
        // A paid order of user 10001 is added so the history can be shown to list only the current
        // user's orders.
        state.orders["Oother"] = StandinState.Order("Oother", 10001, "coins_7000", "499", paid = true)
        // Purchases go through StandinPlayStore from here on; tearDown sets the client back to
        // null.
        BillingRepository.client = StandinPlayStore(state, BillingRepository)
        // The purchase runs through the normal charge flow: the ChargeCoinsDialog opens, and
        // tapping the first payment method's card buys. The success toast marks the end of the
        // purchase.
        activity.launchScoped { PaymentManager.call(activity, activity.navigator, false, null, null, null) }
        idleUntil { activity.navigator.getTopFragment() is ChargeCoinsDialog }
        val methods = activity.navigator.getTopFragment()!!.requireView().findViewById<RecyclerView>(ViewIds.paymentRecyclerView)
        idleUntil { methods.findViewHolderForAdapterPosition(0) != null }
        methods.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.recharge_coin_success) }

        val list = open(ViewIds.payHistory)
        // Two items are expected, with this user's new purchase at row 1 showing 1200 coins for
        // 99; the 499 order of user 10001 must not be among them.
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("1200 coins", "99"), listOf(list.text(1, ViewIds.title), list.text(1, ViewIds.money)))
    }

    @Test
    fun emptyCoinBillShowsASpendingOnLoadMore() {
        val list = open(R.id.coinBill)
        val empty = screen()!!.requireView().findViewById<View>(ViewIds.emptyView)
        // The visible empty view shows that the new user starts with no coin records.
        idleUntil { empty.visibility == View.VISIBLE }

        // 2000 coins cover the add-friend charge, which then shows as -1000.
        state.accounts.getValue(LoginManager.getInstance(app).getUid()!!).coins = 2000
        // The spending is made directly through PaymentApi with the session id, so the open page
        // learns of it only when it loads again.
        runBlocking { withSid { PaymentApi.default().addFriend(it, "test", 10001) } }
        val refresh = screen()!!.requireView().findViewById<SmartRefreshLayout>(ViewIds.smartRefresh)
        refresh.autoLoadMore()
        // Waiting for the refresh state None as well ensures the load-more has finished before the
        // row is read.
        idleUntil { list.adapter!!.itemCount == 1 && refresh.state == RefreshState.None }
        assertEquals(listOf("Friend Alice", "-1000"), listOf(list.text(0, ViewIds.title), list.text(0, ViewIds.money)))
        // The empty view hides as soon as the list has a row.
        assertEquals(View.GONE, empty.visibility)
    }
}
