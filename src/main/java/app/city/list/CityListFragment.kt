/*
 * Shows nearby users in a two-column refreshable grid fed by the activity-scoped CityViewModel.
 * onViewCreated seeds the adapter with the list's current value and then keeps it in sync through
 * observers. Each list emission replaces the items, may show the recommend-user dialog and ends
 * the loading indicators. Error emissions only end the indicators, and message emissions set the
 * city title. Refresh and load-more are forwarded to the view model, and their results come back
 * through those same observers.
 */
package app.city.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.location.LocationHolder
import app.common.ui.dpToPx
import app.im.chat.CallManager
import app.im.chat.IMViewModel
import app.list.GridSpacingDecoration
import app.list.ListFragment
import app.model.UserInfo
import app.base.NavigatorActivity
import app.common.getUserPreference
import app.home.showRecommendUserDialog
import com.cupidwell.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_city_user_list.*
import kotlinx.coroutines.launch

class CityListFragment : ListFragment<RecyclerView.Adapter<*>>() {

    private var cities: List<UserInfo>? = null

    private val cityViewModel: CityViewModel by activityViewModels()
    val sharedViewModel: CallManager by activityViewModels()
    val profileViewModel: IMViewModel by activityViewModels()

    override fun getLayoutId() = R.layout.fragment_city_user_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withSmartRefresh { with(it) {
            val padding = 8.dpToPx()
            setPadding(padding, padding, padding, padding)
        } }
        val adapter = adapter as CityListAdapter
        // Seeding here fills the grid at once. The observer below also receives the current value
        // once the view lifecycle starts, so the same list can be set twice.
        cities = cityViewModel.cityListLiveData.value
        adapter.setItems(cityViewModel.cityListLiveData.value ?: emptyList<UserInfo>())
        // Repeats of the same error are dropped; the type 0 observer only ends the loading
        // indicators.
        cityViewModel.errorLiveData.distinctUntilChanged().observe(viewLifecycleOwner, CityListObserver(0, this))
        cityViewModel.cityListLiveData.observe(viewLifecycleOwner, Observer {
            cities = it
            val location = LocationHolder.location()
            val activity = (activity as? NavigatorActivity)
            // The dialog is attempted on every list emission while the "showRecommendUser"
            // preference is false or absent. Latitude and longitude are passed as null when no
            // location is known.
            if (activity != null && !activity.getUserPreference().getBoolean("showRecommendUser", false)) {
                val latitude = location?.latitude
                val longitude = location?.longitude
                // showRecommendUserDialog returns at once when the dialog is already attached.
                activity.launchScoped {
                    activity.showRecommendUserDialog(latitude, longitude)
                }
            }
            adapter.setItems(it)
            finishLoading()
        })
        // The title starts as "India" and becomes "Local" when a location exists. A later
        // non-blank message from the view model overrides either.
        cityName.text = "India"
        if (LocationHolder.location() == null) {
            cityName?.text = "India"
        } else {
            cityName?.text = "Local"
        }
        cityViewModel.messageLiveData.observe(viewLifecycleOwner, CityListObserver(1, this))
    }

    // 새로고침/더보기 로딩 표시를 끝낸다
    private fun finishLoading() {
        withSmartRefresh { with(it) {
            finishRefresh()
            finishLoadMore()
        } }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        val adapter = CityListAdapter()
        adapter.setOnItemClickListener(LocalUserClickHandler(this))
        adapter.listener2 = VideoCallClickListener(this)
        return adapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two spans per row, matching the column count of 2 given to the spacing decoration. The
        // !! throws if the fragment has no context.
        return GridLayoutManager(context!!, 2)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingDecoration(8.dpToPx(), 2, true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        cityViewModel.onRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val viewModel = cityViewModel
        println("on city list load more")
        // Load-more runs in the view model's scope, so it continues after this view is destroyed.
        // Refresh calls onRefresh without launching anything here.
        viewModel.viewModelScope.launch {
            viewModel.onLoadMore()
        }
    }

    /**
     * Type 0 handles errors. Any other type casts the value to a nullable String title, which
     * throws for non-String values. For example, null, "" or "  " leave the title unchanged, while
     * "Pune" replaces it.
     */
    class CityListObserver<T>(private val type: Int, private val fragment: CityListFragment) : Observer<T> {
        override fun onChanged(it: T) {
            when (type) {
                0 -> {
                    println("failure:$it")
                    fragment.finishLoading()
                }
                else -> {
                    val cityName = it as String?
                    if (!cityName.isNullOrEmpty() && !cityName.isNullOrBlank()) {
                        fragment.cityName.text = cityName
                    }
                }
            }
        }
    }
}
