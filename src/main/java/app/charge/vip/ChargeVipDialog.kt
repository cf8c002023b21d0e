/*
 * Shows a VIP purchase dialog that cannot be cancelled, with three parts: a looping pager of
 * feature headers, a list of payment methods, and a row of price options where one is marked
 * selected at a time. The arguments written by newInstance are read lazily. The style picks the
 * pager's start page in onCreate, the reason tags two analytics events, and the female flag picks
 * which configured option list is shown. Each price option click goes through a conflated actor on
 * the main thread. The actor records the clicked view, re-marks every option, and makes the view
 * clickable again after 500 ms.
 */
package app.charge.vip

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPagerFixed
import app.analytics.Analytics
import app.analytics.ProductType
import app.analytics.TargetType
import app.base.BaseDialogFragment
import app.config.PaymentConfigHolder
import app.payment.ChargeStyle
import app.payment.PermissionType
import app.payment.ChargeVipHelper
import app.payment.PagePaymentParams
import app.payment.PageReasonParams
import app.payment.PaymentSource
import app.payment.charge.PaymentButtonListAdapter
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.cupidwell.R
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator
import com.nex3z.flowlayout.FlowLayout
import app.util.shouldShowDisclaimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import pub.fury.im.features.home.MainActivity

class ChargeVipDialog : BaseDialogFragment() {

    companion object {
        /**
         * Stores each enum by name as a string. When reason is null, the style's own charge type
         * name is stored instead. Any arguments already set are kept and extended.
         */
        fun newInstance(style: PermissionType, reason: PaymentSource?, female: Boolean = false) = ChargeVipDialog().apply {
            arguments = (arguments ?: Bundle()).also {
                it.putString("style", style.name)
                it.putString("reason", (reason ?: style.toChargeType()).name)
                it.putBoolean("female", female)
            }
        }
    }

    /**
     * A missing key fails on the !! and an unknown name makes valueOf throw, so this must only be
     * read after newInstance has filled the arguments.
     */
    private val styleProvider by lazy { ChargeStyle.valueOf(requireArguments().getString("style")!!) }
    val reasonProvider by lazy { PaymentSource.valueOf(requireArguments().getString("reason")!!) }
    /**
     * Holds the pager position. onCreate overwrites it before any view exists, and onPageSelected
     * keeps it current afterwards.
     */
    private var currentPage = 0 //默认第一页
    private val styleRes = R.style.AppDialog
    private val layoutRes = R.layout.dialog_charge_vip
    /**
     * Rebuilt each time the options row is built. selectOption walks this list to mark one view
     * and clear the rest.
     */
    val optionViews by lazy { ArrayList<PriceOptionView>() }
    /**
     * Holds the option last clicked, or the one the config flags as selected. It is reset to null
     * before the row is rebuilt.
     */
    @JvmField
    var selectedOptionView: View? = null

    override fun getStyle(): Int {
        return styleRes
    }

    override fun getViewRes(): Int {
        return layoutRes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps are both disabled, so only the close button dismisses the
        // dialog.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        (activity as? MainActivity)?.also {
            it.hideNotice()
            it.hideNewMessageNotice()
        }

        // Puts an edge page on each side of the VIP styles so the pager can loop. For example,
        // with three VIP styles, items has five entries, lastPage is 4 and the inner pages are 1
        // to 3.
        val items = listOf(ChargeStyle.WHO_LIKE_ME, *ChargeVipHelper.getVipStyles().toTypedArray(), ChargeStyle.VIP)
        val lastPage = items.size - 1

        // True unless the signed-in user is a woman.
        val adapter = PaymentHeaderPagerAdapter(items, LoginManager.getInstance(view.context).getUserInfo()?.isFemale() != true)
        requireView().findViewById<ViewPagerFixed>(ViewIds.pager).also {
            it.adapter = adapter
            it.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                // endless paging: jump from the edge pages back to the matching inner page
                override fun onPageScrollStateChanged(state: Int) {
                    // When the pager settles on page 0 it jumps, without animation, to lastPage -
                    // 1; when it settles on lastPage it jumps to page 1. With lastPage 4, page 0
                    // goes to 3 and page 4 goes to 1.
                    if (currentPage == 0) it.setCurrentItem(lastPage - 1, false)
                    if (currentPage == lastPage) it.setCurrentItem(1, false)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Only records the position. The jump waits for a scroll state change, so the
                    // edge page is reached before it is swapped.
                    currentPage = position
                }
            })
            adapter.notifyDataSetChanged()
            requireView().findViewById<ViewPagerIndicator>(ViewIds.indicator).also { indicator ->
                indicator.setViewPager(it)
            }
            // Set after the adapter and indicator are attached, so the start page computed in
            // onCreate is the one shown.
            it.currentItem = currentPage
        }

        // If no config is loaded, the payment list is empty instead of failing.
        val adapterP = PaymentButtonListAdapter(PaymentConfigHolder.config?.payments ?: emptyList())
        adapterP.onItemClickListener = PaymentClickCallback(this)
        requireView().findViewById<RecyclerView>(ViewIds.paymentRecyclerView)?.let {
            it.adapter = adapterP
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL,false)
        }

        requireView().findViewById<ImageView>(ViewIds.close).setOnClickListener {
            callbacks?.popBackStack()
        }
        Analytics.event("view_charge", PagePaymentParams(ProductType.Vip, TargetType.Dialog, reasonProvider.name))

        requireView().findViewById<FlowLayout>(ViewIds.optionsFlow)?.let { optionsFlow ->
            getOptions().also { options ->
                optionViews.clear()
                selectedOptionView = null
                optionsFlow.removeAllViews()
                options.forEach { option ->
                    val optionView = PriceOptionView(optionsFlow.context, option)
                    // Each option gets its own conflated actor, so queued clicks collapse to the
                    // latest one. The loop sets the selection, re-marks all options, then waits
                    // 500 ms before making this option clickable again.
                    val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                        for (v in channel) {
                            selectedOptionView = v
                            selectOption(v)
                            delay(500)
                            optionView.isClickable = true
                        }
                    }
                    optionView.setOnClickListener(ChannelClickListener(optionView, true, clicks, optionView))
                    optionViews.add(optionView)
                    optionsFlow.addView(optionView)

                    // If several options are flagged as selected, the last flagged one wins.
                    if (option.isSelected) selectedOptionView = optionView
                }

                // A flagged option is marked directly. If none is flagged, clicking the first
                // option runs it through its actor, so the selection is recorded there too. With
                // no options, nothing is selected.
                selectedOptionView?.also { selectOption(it) } ?: optionViews.getOrNull(0)?.performClick()
            }
        }

        requireView().findViewById<TextView>(ViewIds.disclaimer)?.let {
            if (shouldShowDisclaimer()) it.visibility = View.VISIBLE else it.visibility = View.GONE
        }

        runOnUi {
            // Sent as well as the event above, using PageReasonParams instead of
            // PagePaymentParams.
            Analytics.realtimeEvent("view_charge", PageReasonParams(ProductType.Vip, TargetType.Dialog, reasonProvider.name))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds one to skip the WHO_LIKE_ME edge page: the first VIP style gives page 1. If the
        // style is not among the VIP styles, indexOf returns -1 and the page becomes 0, the edge
        // page.
        currentPage = ChargeVipHelper.getVipStyles().indexOf(styleProvider) + 1
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        Log.d("ChargeVipDialog", "ChargeVipDialog onDismiss $this")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        Log.d("ChargeVipDialog", "ChargeVipDialog onDismiss $this")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Marks the given view and clears all the others. If the view is not in optionViews, every
     * option ends up cleared.
     */
    private fun selectOption(view: View) {
        optionViews.forEach {
            if (it == view) {
                it.markSelected()
            } else {
                it.markUnselected()
            }
        }
    }

    /**
     * The female argument picks nonMaleItems, otherwise maleItems. A missing config or method
     * group gives an empty list.
     */
    fun getOptions() = (if (requireArguments().getBoolean("female")) PaymentConfigHolder.config?.methodGroup?.nonMaleItems else PaymentConfigHolder.config?.methodGroup?.maleItems) ?: emptyList()
}
