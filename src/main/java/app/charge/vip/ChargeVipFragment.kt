/*
 * Builds the VIP charge screen: a vertical list of payment buttons, a header pager of charge
 * styles with an indicator and a five-second auto-scroll, a back button, the current VIP duration
 * label, a flow of selectable price options and a disclaimer. onCreate must run first, since it
 * sets vipPageIndex, which onViewCreated uses as the pager's start page and auto-scroll base. Back
 * and option clicks are pushed into actors on the main dispatcher, and each view is made
 * unclickable until its click has been handled. Option selection state lives in optionViews and
 * selectedView, and selectOption keeps exactly one option marked.
 */
package app.charge.vip

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPagerMagican
import com.cupidwell.R
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator
import com.nex3z.flowlayout.FlowLayout
import app.analytics.Analytics
import app.analytics.ProductType
import app.analytics.TargetType
import app.base.BaseFragment
import app.config.PaymentConfigHolder
import app.config.PaymentItem
import app.payment.ChargeStyle
import app.payment.ChargeVipHelper
import app.payment.PagePaymentParams
import app.payment.PageReasonParams
import app.payment.charge.PaymentButtonListAdapter
import app.user.login.LoginManager
import app.util.shouldShowDisclaimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import pub.fury.im.features.home.MainActivity

class ChargeVipFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_charge_vip

    @JvmField
    var vipPageIndex: Int = 0
    var selectedView: View? = null
    val optionViews by lazy { mutableListOf<PriceOptionView>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // indexOf gives the VIP position inside getVipStyles, and the +1 accounts for WHO_LIKE_ME
        // being prepended in onViewCreated. For example, styles [A, VIP, B] give 1 + 1 = 2, which
        // is VIP in [WHO_LIKE_ME, A, VIP, B, VIP]; if VIP is absent, -1 + 1 = 0 selects
        // WHO_LIKE_ME.
        vipPageIndex = ChargeVipHelper.getVipStyles().indexOf(ChargeStyle.VIP) + 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mainPresenter = activity as? MainActivity
        mainPresenter?.hideNotice()
        mainPresenter?.hideNewMessageNotice()
        // A missing payment config yields an empty button list rather than failing.
        val paymentItems = PaymentConfigHolder.config?.payments ?: emptyList()
        val buttonAdapter = PaymentButtonListAdapter(paymentItems)
        buttonAdapter.onItemClickListener = PaymentSelectCallback(this)
        requireView()
            .findViewById<RecyclerView?>(R.id.paymentRecyclerView)?.apply {
                adapter = buttonAdapter
                layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                    context,
                    androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                    false
                )
            }
        Analytics.track("view_charge", PagePaymentParams(ProductType.Vip, TargetType.Page, "VIP"))
        // WHO_LIKE_ME always comes first and VIP last, so the list has at least two entries;
        // styles.size - 1 is handed to the listener as the last index.
        val styles = listOf(ChargeStyle.WHO_LIKE_ME) + ChargeVipHelper.getVipStyles() + listOf(ChargeStyle.VIP)
        val headerAdapter = PaymentCardHeaderPagerAdapter(
            styles,
            LoginManager.getInstance(view.context).getUserInfo()?.isFemale() != true
        )
        requireView()
            .findViewById<ViewPagerMagican>(R.id.pager)
            .apply {
                adapter = headerAdapter
                addOnPageChangeListener(LoopPageChangeListener(this@ChargeVipFragment, styles.size - 1))
                headerAdapter.notifyDataSetChanged()
            }.apply {
                requireView()
                    .findViewById<ViewPagerIndicator>(R.id.indicator)
                    .setViewPager(this)
            }
            .setCurrentItem(vipPageIndex)
        // Auto-scrolls the header pager every 5 seconds while the fragment is active.
        runOnUI {
            delay(5_000L)
            // Comparing against the captured view ends the loop once the fragment's view is
            // recreated or destroyed, so each view has at most one loop running.
            while (isAlive && this@ChargeVipFragment.view === view) {
                // While paused the loop keeps waiting but does not move the pager.
                if (isResumed)
                    this@ChargeVipFragment.view
                        ?.findViewById<ViewPagerMagican?>(R.id.pager)
                        ?.setCurrentItem(vipPageIndex + 1, true, 50, true)
                delay(5_000L)
            }
        }
        requireView()
            .findViewById<ImageView?>(R.id.back)
            ?.apply {
                // Clicks are queued through an actor; the view stays disabled until the click is handled.
                val clickActor = GlobalScope.actor<View>(Dispatchers.Main, Channel.UNLIMITED) {
                    for (clicked in channel) {
                        navigator()?.popBackStack()
                        delay(500L)
                        this@apply.isClickable = true
                    }
                }
                setOnClickListener {
                    // Disabling before offering means further taps cannot queue more pops; the
                    // actor re-enables the view 500 ms after popping.
                    isClickable = false
                    clickActor.offer(this@apply)
                }
            }
        requireView()
            .findViewById<TextView>(R.id.vipDuration)
            .apply {
                val vipInfo = LoginManager.getInstance(context).let {
                    if (it.isVip())
                        // No VIP, missing props or a null vipInfo all yield "", which hides the
                        // label.
                        it.getUserProps()?.vipInfo ?: ""
                    else
                        ""
                }
                text = vipInfo
                visibility = if (!vipInfo.isEmpty())
                    View.VISIBLE
                else
                    View.INVISIBLE
            }
        requireView()
            .findViewById<FlowLayout?>(R.id.optionsFlow)
            ?.apply {
                val optionList = getOptionList()
                // Clearing the list, the selection and the child views before rebuilding keeps a
                // recreated view from holding stale options.
                optionViews.clear()
                selectedView = null
                removeAllViews()
                optionList.forEach {
                    val optionView = PriceOptionView(context, it)
                    val clickActor = GlobalScope.actor<View>(Dispatchers.Main, Channel.UNLIMITED) {
                        with(ViewClickableLoop(optionView, true, this@ChargeVipFragment)) { runClickableLoop() }
                    }
                    optionView.setOnClickListener {
                        optionView.isClickable = false
                        clickActor.offer(optionView)
                    }
                    optionViews.add(optionView)
                    addView(optionView)
                    // If several items are flagged selected, the last one wins.
                    if (it.isSelected)
                        selectedView = optionView
                }
                // With no flagged item, the first option is clicked programmatically so it goes
                // through its click actor; an empty list selects nothing.
                selectedView
                    ?.let { selectOption(it) }
                    ?: optionViews.getOrNull(0)?.performClick()
            }
        requireView()
            .findViewById<TextView?>(R.id.disclaimer)
            ?.apply {
                // GONE rather than INVISIBLE, so a hidden disclaimer takes no space.
                visibility = if (shouldShowDisclaimer()) View.VISIBLE else View.GONE
            }
        runOnUI {
            // Sent through runOnUI, unlike the synchronous track call above.
            Analytics.realtimeEvent("view_charge", PageReasonParams(ProductType.Vip, TargetType.Page, "VIP"))
        }
    }

    /**
     * Matching is by equality against optionViews, so a view not in the list leaves every option
     * unselected.
     */
    fun selectOption(view: View) {
        optionViews.forEach {
            if (it == view) {
                it.markSelected()
            } else {
                it.markUnselected()
            }
        }
    }

    fun getOptionList(): List<PaymentItem> {
        // Only sex == 1 counts as male; a null user info or any other value falls through to the
        // non-male items.
        val isMale = LoginManager.getInstance(requireContext()).getUserInfo()?.sex == 1
        val config = PaymentConfigHolder.config
        if (!isMale)
            // Both branches return an empty list when the config or its method group is missing.
            return config?.methodGroup?.nonMaleItems ?: emptyList()
        return config?.methodGroup?.maleItems ?: emptyList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
