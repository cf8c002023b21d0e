/*
 * Builds a gift-sending panel: it inflates the layout, shows the user's coin balance, and wires
 * the recharge, decrease, increase and send buttons each to its own conflated actor on the main
 * dispatcher. The gift count and the selected gift are shared state: the buttons and the gift list
 * change them, and the send actor reads them. The balance label stays current through a listener
 * that init registers on the LoginManager instance and that detach removes, and through callbacks
 * from recharge and send. The host must set userType before recharge or send taps are handled, and
 * must set both ids for a send to happen.
 */
package pub.fury.im.features.payment.gifts

import app.common.error.runOnRightAsync
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.Analytics
import app.analytics.DataType
import app.config.GiftResult
import app.config.PaymentConfigHolder
import app.base.Navigator
import app.payment.ChargeStyle
import app.payment.OrderParams
import app.payment.OrderParams2
import app.payment.PaymentManager
import app.payment.TargetTypeParams
import app.gift.item.GiftItemViewModel
import app.model.UserProps
import app.user.login.LoginManager
import app.ui.ids.ViewIds
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.Typed2EpoxyController
import com.cupidwell.R
import app.common.ui.showToast
import com.effective.android.panel.view.panel.IPanelView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlin.coroutines.CoroutineContext

class GiftPanelView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), CoroutineScope, IPanelView {


    /**
     * Supplies coroutineContext for the CoroutineScope implementation and is cancelled on detach;
     * the button actors are launched in GlobalScope, not in this scope.
     */
    private val scope = MainScope()
    var onGiftSent: ((Context, GiftResult) -> Unit)? = null
    var rechargeConfig: Navigator? = null
    var userType: DataType? = null
    private val giftAdapter = GiftPanelController()
    /**
     * -1 marks an id that has not been set; sending is skipped while either id is still -1.
     */
    var userId: Long = -1
    var recipientId: Long = -1
    /**
     * Number of gifts per send; it starts at 1, and the decrease handler keeps it at 1 or more.
     */
    private var giftCount = 1
    /**
     * Defaults to the first configured gift; it stays null when the config has no gifts, and then
     * the send button only re-enables itself.
     */
    private var selectedGift: GiftResult? = null

    private val coinsLeftView by lazy {
        findViewById<TextView>(ViewIds.coinsLeft)
    }


    private val giftCountView by lazy { findViewById<TextView>(ViewIds.giftCount) }

    /**
     * Called by LoginManager with updated props; null props show the text "null", because toString
     * is called on a null coin value.
     */
    private val coinsObserver: (UserProps?) -> Unit = {
        coinsLeftView?.text = it?.coin.toString()
    }

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_gifts_panel, this)
        // Creates the shared LoginManager when none exists yet, so the balance read and listener
        // registration below have an instance.
        if (LoginManager.instance == null) {
            LoginManager.instance = LoginManager(context)
        }
        coinsLeftView.text = LoginManager.instance!!.getCoins().toString()

        LoginManager.instance!!.listeners.add(coinsObserver)

        // Each button is disabled on click and re-enabled 500 ms after its handler has run.
        rootView.findViewById<FrameLayout>(ViewIds.recharge)?.let { rechargeView ->
            val channel = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (view in this.channel) {
                    // userType is force-unwrapped here, so it must be set before the first
                    // recharge tap.
                    Analytics.track(
                        "click_gift_recharge", TargetTypeParams(
                            userId, userType!!
                        )
                    )
                    // Charges the coin amount of the first configured coin spec, or 0 when the
                    // config, group or spec list is missing or empty.
                    val coins =
                        PaymentConfigHolder.config?.methodGroup?.coinSpecs?.firstOrNull()?.coins
                            ?: 0
                    PaymentManager.chargeCoins(
                        context, rechargeConfig, coins, ChargeStyle.RECHARGE
                    ).runOnRightAsync {
                        showToast(context.getString(R.string.recharge_coin_success))
                        coinsLeftView.text = LoginManager.instance!!.getCoins().toString()
                    }
                    delay(500)
                    view.isClickable = true
                }
            }
            rechargeView.setOnClickListener {
                it.isClickable = false
                channel.offer(it)
            }
        }

        giftCountView.text = giftCount.toString()

        rootView.findViewById<ImageView>(ViewIds.decrease)?.let { decreaseView ->
            val channel =
                GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                    for (view in this.channel) {
                        // Example: at 1, a tap gives 0, which is reset to 1, so the count never
                        // drops below 1.
                        giftCount--
                        if (giftCount <= 0) {
                            giftCount = 1
                        }
                        giftCountView.text = giftCount.toString()
                        delay(500)
                        view.isClickable = true
                    }
                }
            decreaseView.setOnClickListener {
                it.isClickable = false
                channel.offer(it)
            }
        }

        rootView.findViewById<ImageView>(ViewIds.increase)?.let { increaseView ->
            val channel =
                GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                    for (view in this.channel) {
                        // No upper limit is applied to the count here.
                        giftCount++
                        giftCountView.text = giftCount.toString()
                        delay(500)
                        view.isClickable = true
                    }
                }
            increaseView.setOnClickListener {
                it.isClickable = false
                channel.offer(it)
            }
        }

        rootView.findViewById<TextView>(ViewIds.send)?.let { sendView ->
            val channel = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (view in this.channel) {
                    selectedGift?.let { gift ->
                        val senderId = userId
                        val receiverId = recipientId
                        // Both ids must have been changed from the -1 default; otherwise the tap
                        // only goes through the delay and the re-enable.
                        if (!(senderId == -1L || receiverId == -1L)) {
                            Analytics.track(
                                "click_gift_send", OrderParams(
                                    senderId, userType!!, gift.sn, gift.price, giftCount
                                )
                            )
                            // callbackBalance writes whatever coin figure it is handed straight to
                            // the label, separately from the result block below.
                            PaymentManager.sendGift(
                                context = context,
                                navigator = rechargeConfig,
                                gift = gift,
                                toUid = senderId,
                                relatedId = receiverId,
                                giftCount = giftCount,
                                callbackBalance = { coins: Int ->
                                    coinsLeftView?.text = coins.toString()
                                }
                            ).runOnRightAsync {
                                Log.i("Gift", "Send Gift ${gift.sn} success!!")
                                onGiftSent?.invoke(context, gift)
                                Analytics.track(
                                    "gift_sent",
                                    OrderParams2(senderId, userType!!, gift.sn, gift.price, giftCount)
                                )
                                // After the send, props are refreshed, and in the ifLeft branch
                                // the label is re-read from getCoins.
                                LoginManager.instance!!.refreshProps().ifLeft {
                                    coinsLeftView?.text = LoginManager.instance!!.getCoins().toString()
                                }
                            }
                        }
                    }

                    // Runs whether or not a gift was sent, so the button is always made clickable
                    // again.
                    delay(500)
                    view.isClickable = true
                }
            }
            sendView.setOnClickListener {
                it.isClickable = false
                channel.offer(it)
            }
        }
        // An empty or missing gift config leaves the list without a controller and leaves
        // selectedGift null.
        val gifts = PaymentConfigHolder.config?.gifts ?: emptyList()
        if (gifts.isEmpty()) {
            Log.e("CONFIG", "gift config error")
        } else {
            selectedGift = gifts[0]
            // indexOf finds the first equal entry, so when the list holds duplicate equal gifts,
            // the first of them is shown as selected.
            giftAdapter.OnGiftClick {
                selectedGift = it
                giftAdapter.setData(gifts.indexOf(it), gifts)
            }
            rootView.findViewById<EpoxyRecyclerView>(ViewIds.gifts).setController(
                giftAdapter
            )
            // The initial build highlights index 0, matching the default selectedGift.
            giftAdapter.setData(0, gifts)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the MainScope behind coroutineContext.
        cancel()
        // Creates an instance if none exists, so the removal below runs against one.
        if (LoginManager.instance == null) {
            LoginManager.instance = LoginManager(context)
        }
        // Removes the observer added in init, so the label is no longer written through it.
        LoginManager.instance!!.listeners.remove(coinsObserver)
    }

    override fun isTriggerViewCanToggle(): Boolean {
        return true
    }

    override fun isShowing(): Boolean {
        return isShown
    }

    override fun getBindingTriggerViewId(): Int {
        // Ties the panel to the trigger view with this id for the panel framework.
        return R.id.floatGiftButton
    }

    /**
     * Epoxy controller built from a selected index and the gift list; each setData call rebuilds
     * the models through buildModels.
     */
    class GiftPanelController : Typed2EpoxyController<Int, List<GiftResult>>() {

        private var onGiftItemPressed: ((GiftResult) -> Unit)? = null

        fun OnGiftClick(onGiftItemPressed: ((GiftResult) -> Unit)? = null) {
            this.onGiftItemPressed = onGiftItemPressed
        }

        /**
         * Emits one item model per gift in list order and marks only the item whose index equals
         * selectedIndex; a null list yields no models, and an index of -1 marks none.
         */
        override fun buildModels(selectedIndex: Int, gifts: List<GiftResult>?) {
            gifts?.forEachIndexed { index, gift ->
                GiftItemViewModel().also {
                    it.setDescription(gift.sn)
                    it.setGiftId(gift.sn)
                    it.setTitle(gift.title)
                    it.setPrice(gift.price)
                    it.setSelected(selectedIndex == index)
                    // The listener calls whatever handler OnGiftClick last stored, so a tap sends
                    // the gift back to the panel, which rebuilds with the new selection.
                    it.setClickListener { _ ->
                        onGiftItemPressed?.invoke(gift)
                    }
                }.addTo(this)
            }
        }

    }
}
