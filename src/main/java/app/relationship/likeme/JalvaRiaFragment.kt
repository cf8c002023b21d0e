/*
 * Shows the users who liked the current user in a padded RecyclerView with pull-to-refresh and
 * load-more. onViewCreated wires the toolbar, the adapter's item clicks that open a profile, and
 * two LiveData observers, and only then calls refresh on the view model. itemsData replaces the
 * adapter items, toggles the empty state and finishes load-more. Any stateData emission ends
 * refresh and load-more as failed. Item actions start a chat through JalvaRiaActionHandler, and
 * load-more runs LoadMoreContinuation in the view model's scope.
 */
package app.relationship.likeme

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.city.list.CityViewModel
import app.list.GridSpacingDecoration
import app.list.ListFragment
import app.model.UserInfo
import app.ui.ids.ViewIds
import com.blankj.utilcode.util.ConvertUtils
import app.util.openUserPage
import com.cupidwell.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch

/**
 * Fragment displaying users who liked the current user
 */
class JalvaRiaFragment : ListFragment<RecyclerView.Adapter<*>>() {
    
    /**
     * This view model is scoped to this fragment, while sharedViewModel is shared with the host
     * activity.
     */
    val viewModel: JalvaRiaViewModel by viewModels()
    override fun getLayoutId() = R.layout.fragment_who_like_me

    val sharedViewModel: CityViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolBar)
        toolbar.setNavigationOnClickListener { handleBackPressed() }

        withRecyclerView { with(it) {
            // dp-based padding
            setPadding(ConvertUtils.dp2px(8f), ConvertUtils.dp2px(8f), ConvertUtils.dp2px(8f), ConvertUtils.dp2px(8f))
            // With clipping off, items can draw into the 8 dp padding instead of being cut at the
            // list edge.
            clipChildren = false
            clipToPadding = false
        } }

        // The cast holds because createAdapter always returns a ChatItemDelegate.
        val delegate = adapter as ChatItemDelegate
        delegate.setOnItemClickListener { _, _, data ->
            openUserPage(requireContext(), data as UserInfo)
        }

        // Every emission is treated as a failure, whatever its value: both refresh and load-more
        // are finished unsuccessfully.
        viewModel.stateData.observe(viewLifecycleOwner) { value ->
            println("failure: $value")
            reloadData()
        }
        
        viewModel.itemsData.observe(viewLifecycleOwner) { user ->
            delegate.setItems(user)
            updateEmptyState(user.isEmpty())
            // Only load-more is finished here, marked as successful; this observer does not end a
            // refresh in progress.
            applyRefreshAction {
                finishLoadMore(true)
            }
        }

        viewModel.refresh()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        val listener = StartChatListener(this)
        val clickListener = JalvaRiaActionHandler(this)
        return ChatItemDelegate(clickListener, listener)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Use dp-based spacing utility
        val spacing = ConvertUtils.dp2px(4f)
        return GridSpacingDecoration(spacing, 1, false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // This work runs in the view model's scope rather than the view's, so it is not tied to
        // the fragment's view lifecycle.
        viewModel.viewModelScope.launch {
            LoadMoreContinuation(viewModel)()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh()
    }

    fun reloadData() {
        withSmartRefresh {
            it.finishRefresh(false)
            it.finishLoadMore(false)
        }
    }

    fun applyRefreshAction(block: SmartRefreshLayout.() -> Unit) {
        withSmartRefresh(block)
    }

    fun onLikeClicked(user: UserInfo) {
        runOnUI { OnAddFriendPressedContinuation(this, user)(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
