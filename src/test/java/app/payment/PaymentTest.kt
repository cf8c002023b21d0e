package app.payment

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingRepository
import app.charge.vip.ChargeVipDialog
import app.charge.vip.ChargeVipFragment
import app.config.GiftResult
import app.common.error.Either
import app.home.HomeFragment
import app.home.StandinServers
import app.home.StandinServers.idleUntil
import app.home.StandinServers.texts
import app.payment.charge.ChargeCoinsDialog
import app.payment.charge.ChargeCoinsFragment
import app.payment.charge.ChargeCoinsPaymentDialog
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.cupidwell.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.time.Duration

/** Coin, VIP and permission purchases through the app's payment flows, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = StandinServers.state
    private lateinit var activity: MainActivity
    private var uid = 0L

    /** A new man signed in with [coins] coins (and VIP when asked), the app started on home. */
    private fun start(coins: Long, vip: Boolean = false) {
        StandinServers.freshInstall()
        uid = runBlocking { LoginManager.getInstance(app).quickRegister(1) }.rightValue()!!.userId
        state.accounts.getValue(uid).apply { this.coins = coins; isVip = vip }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.navigator.getPrimaryFragment(true) is HomeFragment }
        runBlocking { LoginManager.getInstance(app).loginInfo() }
    }

    @After
    fun tearDown() {
        BillingRepository.client = null
        MMKV.onExit()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> awaitTop(type: Class<T>): T {
        idleUntil { type.isInstance(activity.navigator.getTopFragment()) }
        return activity.navigator.getTopFragment() as T
    }

    /** Runs [block] with the stand-in shop changed by [edit]; the shop is put back after. */
    private fun withShop(edit: JsonObject.() -> Unit, block: () -> Unit) {
        val shop = state.shop
        state.shop = shop.deepCopy().apply(edit)
        try { block() } finally { state.shop = shop }
    }

    /** Taps the first pay method (Google Play) of the coin dialog; its default pack is the first. */
    private fun payWithFirstMethod(dialog: ChargeCoinsDialog) {
        val methods = dialog.requireView().findViewById<RecyclerView>(ViewIds.paymentRecyclerView)
        idleUntil { methods.findViewHolderForAdapterPosition(0) != null }
        methods.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card).performClick()
    }

    /** A VIP with too few coins for a voice call is offered coins; Play is unavailable, so nothing is paid. */
    @Test
    fun coinPurchaseWithUnpaidBillingKeepsCoins() {
        start(coins = 100, vip = true)
        activity.launchScoped { PaymentManager.call(activity, activity.navigator, false, null, null, null) }
        payWithFirstMethod(awaitTop(ChargeCoinsDialog::class.java))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast())
        assertEquals(100L, state.accounts.getValue(uid).coins)
        assertTrue(state.orders.values.single { it.userId == uid }.let { !it.paid && it.productSn == "coins_1200" })
    }

    /** A purchase the test's own Play store makes is verified by the backend and adds the pack's coins. */
    @Test
    fun verifiedPlayPurchaseAddsCoins() {
        start(coins = 100, vip = true)
        BillingRepository.client = StandinPlayStore(state, BillingRepository)
        activity.launchScoped { PaymentManager.call(activity, activity.navigator, false, null, null, null) }
        payWithFirstMethod(awaitTop(ChargeCoinsDialog::class.java))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.recharge_coin_success), ShadowToast.getTextOfLatestToast())
        assertEquals(1300L, state.accounts.getValue(uid).coins)
        assertEquals(1300, LoginManager.getInstance(app).getCoins())
    }

    /** The VIP gate opens the VIP offer for a non-VIP (closing it refuses), and lets a VIP pass. */
    @Test
    fun vipGateRefusesWithoutVipAndPassesWithIt() {
        start(coins = 0)
        var result: Either<*, *>? = Either.Left<String, Any>("pending")
        activity.launchScoped {
            result = ChargeVipCoroutine(activity, activity.navigator, PermissionType.CALL, PaymentSource.CALL, false) {}(activity)
        }
        awaitTop(ChargeVipDialog::class.java).requireView().findViewById<View>(ViewIds.close).performClick()
        idleUntil { result == null }
        assertNull(result)

        state.accounts.getValue(uid).isVip = true
        runBlocking { LoginManager.getInstance(app).loginInfo() }
        activity.launchScoped {
            result = ChargeVipCoroutine(activity, activity.navigator, PermissionType.CALL, PaymentSource.CALL, false) {}(activity)
        }
        idleUntil { result?.isRight == true }
        assertEquals(true, result?.rightValue())
    }

    /** The VIP offer asked for with no reason opens, counted under its style's reason. */
    @Test
    fun vipOfferWithoutAReasonOpens() {
        start(coins = 0)
        activity.launchScoped { PaymentManager.buyVip(activity, activity.navigator, PermissionType.VIDEO_CALL, source = null) }
        val dialog = awaitTop(ChargeVipDialog::class.java)
        idleUntil { dialog.view != null }
        assertEquals(PaymentSource.VIDEO, dialog.reasonProvider)
    }

    /** A private contact bought with coins costs its price; with too few coins the coin offer opens. */
    @Test
    fun contactPermissionIsPaidWithCoins() {
        start(coins = 2000)
        var result: Either<*, *>? = null
        activity.launchScoped { result = checkPermission(10001, "view_contact", activity, activity.navigator, PermissionType.CONTACT) }
        awaitTop(CoinsCostDialog::class.java).requireView().findViewById<View>(ViewIds.Continue).performClick()
        idleUntil { result != null }
        assertEquals("5550001", (result?.rightValue() as app.chat.model.ContactInfo).phone)
        assertEquals(500L, state.accounts.getValue(uid).coins)

        activity.launchScoped { result = checkPermission(10002, "view_contact", activity, activity.navigator, PermissionType.CONTACT) }
        awaitTop(CoinsCostDialog::class.java).requireView().findViewById<View>(ViewIds.Continue).performClick()
        awaitTop(ChargeCoinsDialog::class.java)
        assertEquals(500L, state.accounts.getValue(uid).coins)
    }

    /** A VIP with enough coins confirms the video call's price as a video call price. */
    @Test
    fun videoCallPriceIsConfirmedAsAVideoCallPrice() {
        start(coins = 2000, vip = true)
        activity.launchScoped { PaymentManager.call(activity, activity.navigator, true, null, null, null) }
        val texts = awaitTop(CoinsCostDialog::class.java).requireView().texts()
        assertTrue(texts.toString(), "For Video calls\n700Coins/Minute" in texts)
    }

    /** A gift the server refuses for too few coins opens the coin offer even when the balance the app keeps says enough; closing it sends nothing. */
    @Test
    fun giftRefusedForTooFewCoinsOffersCoinsThoughTheKeptBalanceSuffices() {
        start(coins = 2000)
        state.accounts.getValue(uid).coins = 5
        var result: Either<*, *>? = Either.Left<String, Any>("pending")
        activity.launchScoped { result = PaymentManager.sendGift(activity, activity.navigator, GiftResult("rose", 10), 10001, 0) }
        assertTrue("the coin offer opens", idleUntil { activity.navigator.getTopFragment() is ChargeCoinsDialog })
        awaitTop(ChargeCoinsDialog::class.java).requireView().findViewById<View>(R.id.close).performClick()
        idleUntil { result == null }
        assertNull(result)
        assertTrue(state.gifts.none { it.senderId == uid })
    }

    /** With no pay methods in the shop, starting a coin pack's payment is ignored. */
    @Test
    fun coinPackPaymentWithoutPayMethodsIsIgnored() = withShop({ add("payments", JsonArray()) }) {
        start(coins = 0)
        activity.navigator.navigate(ChargeCoinsFragment(), null)
        awaitTop(ChargeCoinsFragment::class.java).requireView().findViewById<View>(ViewIds.option50).performClick()
        val dialog = awaitTop(ChargeCoinsPaymentDialog::class.java)
        dialog.requireView().findViewById<View>(ViewIds.startPay).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(dialog, activity.navigator.getTopFragment())
        assertTrue(state.orders.values.none { it.userId == uid })
    }

    /** Back on the VIP page from the coin page, with no option preselected by the shop, pay buys the option the page selects again. */
    @Test
    fun vipPageShownAgainFromTheBackStackPaysForItsOption() = withShop({
        getAsJsonObject("method_group").getAsJsonArray("male_items").forEach { it.asJsonObject.addProperty("is_selected", false) }
    }) {
        start(coins = 0)
        activity.navigator.navigate(ChargeVipFragment(), null)
        val page = awaitTop(ChargeVipFragment::class.java)
        activity.navigator.navigate(ChargeCoinsFragment(), null)
        idleUntil { page.view == null }
        activity.onBackPressed()
        val methods = awaitTop(ChargeVipFragment::class.java).requireView().findViewById<RecyclerView>(ViewIds.paymentRecyclerView)
        idleUntil { methods.findViewHolderForAdapterPosition(0) != null }
        methods.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card).performClick()
        idleUntil { state.orders.values.any { it.userId == uid } }
        assertEquals(listOf("vip_1m"), state.orders.values.filter { it.userId == uid }.map { it.productSn })
    }
}
