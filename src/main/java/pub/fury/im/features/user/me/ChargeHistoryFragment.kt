/*
 * Shows the user's purchase log for one of four periods, chosen by tabs in a header row. The
 * fragment keeps the selected period index. refreshData fetches the log for that period's key and
 * passes the index and the list to an Epoxy controller, which builds a header model followed by
 * one row per entry. Tapping a tab highlights it at once and calls back into the fragment, which
 * stores the index and fetches again. Pull-to-refresh is turned off, and load-more triggers the
 * same full fetch.
 */
package pub.fury.im.features.user.me

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ChargeInfo
import app.model.ProfileApi
import app.account.dialog.RefreshFinishFunction
import app.account.dialog.RefreshResetFunction
import app.list.ListFragment
import app.common.ui.showToast
import app.util.withUserId
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.Typed2EpoxyController
import com.cupidwell.R
import com.google.android.material.appbar.MaterialToolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import pub.fury.platform.ui.EmptyView

class ChargeHistoryFragment : ListFragment<RecyclerView.Adapter<*>>() {
    companion object {
        /**
         * Position i pairs with header tab type(i+1). For example, tapping type3 sends "thismonth"
         * to getPurchaseLog.
         */
        private val periodKeys = listOf("today", "thisweek", "thismonth", "oneyear")
        /**
         * These are public so that ChargeTypeModel can colour the tabs.
         */
        val selectedColor = Color.parseColor("#FFFC5954")
        val unselectedColor = Color.parseColor("#FF999999")
    }

    override fun getLayoutId(): Int = R.layout.fragment_charge_history

    /**
     * This evaluates to 0. It must stay a valid index because refreshData uses it directly as
     * periodKeys[selectedIndex].
     */
    private var selectedIndex = periodKeys.indexOf("today")

    /**
     * Runs on a header tab click. The index is stored before refreshData so that the fetch uses
     * the new period.
     */
    private val controller = ChargeHistoryController {
        selectedIndex = it
        refreshData()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> = controller.adapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withSmartRefresh(DisableRefreshConfig)

        requireView().findViewById<MaterialToolbar>(R.id.toolBar).setNavigationOnClickListener {
            handleBackPressed()
        }
        refreshData()
    }

    /**
     * getPurchaseLog takes only the user id and the period key, so load-more fetches the whole
     * list again and replaces the rows instead of adding a page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }


    fun refreshData() {
        runOnUI {
            // The result has two branches. On the left branch the error is shown as a toast and
            // the refresh layout is told to finish. On the right branch the list goes to the
            // controller.
            val res = withUserId { userId ->
                ProfileApi.getProfileApi().getPurchaseLog(userId, periodKeys[selectedIndex])
            }
            res.ifLeft {
                it.showToast()
                withSmartRefresh(RefreshFinishFunction.INSTANCE)
            }
            res.ifRight {
                // A null response is treated as an empty list, which clears the rows and shows the
                // empty view.
                val list = it?.history ?: emptyList()
                controller.setData(selectedIndex, list)
                val show = list.isEmpty()

                withSmartRefresh(RefreshResetFunction.INSTANCE)
                // view is null once the fragment's view is gone; in that case the empty-view
                // update is skipped.
                view?.findViewById<EmptyView>(R.id.emptyView)?.run {
                    visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Disables pull-to-refresh and over-scroll dragging, so the list is refreshed only through
     * load-more and tab changes.
     */
    object DisableRefreshConfig : (SmartRefreshLayout) -> Unit {
        override fun invoke(layout: SmartRefreshLayout) {
            layout.setEnableRefresh(false)
            layout.setEnableOverScrollDrag(false)
        }
    }

    /**
     * setData(selectedIndex, list) triggers buildModels with those two values. onTypeChange is the
     * fragment's tab handler.
     */
    class ChargeHistoryController(val onTypeChange: (index: Int) -> Unit) : Typed2EpoxyController<Int, List<ChargeInfo>>() {

        override fun buildModels(selectedIndex: Int, chargeList: List<ChargeInfo>?) {
            // The fixed id keeps the header as the same item across rebuilds. Passing
            // selectedIndex keeps the chosen tab highlighted after each rebuild.
            ChargeTypeModel_().id("header").selectedIndex(selectedIndex).onTypeSelected(onTypeChange).addTo(this)
            chargeList?.forEach {
                ChargeLogModel_().apply {
                    id(it.id)
                    title(it.desc)
                    // The two time parts are shown on separate lines: "A" and "B" become "A\nB".
                    time(it.time1 + "\n" + it.time2)
                    money(it.money)
                    type(it.type)
                }.addTo(this)
            }
        }

    }

}

@EpoxyModelClass
abstract class ChargeTypeModel : EpoxyModelWithHolder<ChargeTypeHolder>() {
    override fun getDefaultLayout() = R.layout.item_charge_header

    @EpoxyAttribute
    var selectedIndex = 0

    @EpoxyAttribute
    var onTypeSelected: ((Int) -> Unit)? = null

    override fun bind(holder: ChargeTypeHolder) {
        updateSelection(holder, selectedIndex)

        holder.apply {
            listOf(type1, type2, type3, type4).forEachIndexed { index, tv ->
                tv.setOnClickListener {
                    // The tab is highlighted before the fetch. When the data arrives, setData
                    // rebuilds the header with the same index.
                    updateSelection(holder, index)
                    onTypeSelected?.invoke(index)
                }
            }
        }
    }

    /**
     * Exactly one tab is selected when index is between 0 and 3. An index outside that range
     * leaves all four unselected.
     */
    fun updateSelection(holder: ChargeTypeHolder, index: Int) {
        holder.apply {
            listOf(type1, type2, type3, type4).forEachIndexed { i, tv ->
                if (i == index) {
                    tv.isSelected = true
                    tv.setTextColor(ChargeHistoryFragment.selectedColor)
                } else {
                    tv.isSelected = false
                    tv.setTextColor(ChargeHistoryFragment.unselectedColor)
                }
            }
        }
    }
}

/**
 * Holds the four tab views in tab order, so model index 0 to 3 maps to type1 to type4.
 */
class ChargeTypeHolder : EpoxyHolder() {
    lateinit var type1: TextView
    lateinit var type2: TextView
    lateinit var type3: TextView
    lateinit var type4: TextView

    override fun bindView(itemView: View) {
        type1 = itemView.findViewById(R.id.type1)
        type2 = itemView.findViewById(R.id.type2)
        type3 = itemView.findViewById(R.id.type3)
        type4 = itemView.findViewById(R.id.type4)
    }
}

@EpoxyModelClass
abstract class ChargeLogModel : EpoxyModelWithHolder<ChargeLogHolder>() {
    override fun getDefaultLayout() = R.layout.item_charge_history

    @EpoxyAttribute
    var type: String? = null

    @EpoxyAttribute
    var title: String? = null

    @EpoxyAttribute
    var money: String? = null

    @EpoxyAttribute
    var time: String? = null

    override fun bind(holder: ChargeLogHolder) {
        holder.title.text = title
        holder.time.text = time
        holder.icon.setImageResource(
                if (type == "coin") R.drawable.ic_charge_log_icon_coin else R.drawable.ic_charge_log_icon_vip
        )
        holder.money.text = money
    }
}

class ChargeLogHolder : EpoxyHolder() {
    lateinit var time: TextView
    lateinit var title: TextView
    lateinit var money: TextView
    lateinit var icon: ImageView

    override fun bindView(itemView: View) {
        time = itemView.findViewById(R.id.time)
        icon = itemView.findViewById(R.id.icon)
        money = itemView.findViewById(R.id.money)
        title = itemView.findViewById(R.id.title)
    }
}
