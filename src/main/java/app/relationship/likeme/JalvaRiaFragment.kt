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
import app.util.openUserPage
import com.cupidwell.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch

/**
 * Fragment displaying users who liked the current user
 */
class JalvaRiaFragment : ListFragment() {
    
    /**
     * Scoped to this fragment, while CityViewModel below is shared with the activity and its other
     * fragments.
     */
    private val viewModel: JalvaRiaViewModel by viewModels()
    override val layoutId = R.layout.fragment_who_like_me

    private val sharedViewModel: CityViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolBar)
        toolbar.setNavigationOnClickListener { navigateBack() }

        withRecyclerView {
            // dp-based padding
            setPadding(h0.c.a.b.c.a(8f), h0.c.a.b.c.a(8f), h0.c.a.b.c.a(8f), h0.c.a.b.c.a(8f))
            // With clipping off, items can draw into the padding and scroll under it rather than
            // being cut at the padded edge.
            clipChildren = false
            clipToPadding = false
        }

        // The cast holds because createAdapter always returns a JalvaRiaAdapter.
        val delegate = adapter as JalvaRiaAdapter
        delegate.setOnItemClickListener { _, _, data ->
            openUserPage(requireContext(), data)
        }

        viewModel.stateData.observe(this) { value ->
            println("failure: $value")
            // Every state emission calls reloadData, whatever the value.
            reloadData()
        }
        
        viewModel.itemsData.observe(this) { user ->
            delegate.setItems(user)
            // Each emission replaces the whole list, and the empty state follows the new list's
            // size.
            updateEmptyState(user.isEmpty())
            applyRefreshAction {
                n(true)
            }
        }

        viewModel.refresh()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The adapter gets both handlers; the action handler starts a chat in this fragment's
        // scope.
        val listener = StartChatListener(this)
        val clickListener = JalvaRiaActionHandler(this)
        return JalvaRiaAdapter(clickListener, listener)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Use dp-based spacing utility
        val spacing = h0.c.a.b.c.a(4)
        return GridSpacingDecoration(spacing = spacing, spanCount = 1, includeEdge = false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.viewModelScope.launch(
            block = LoadMoreContinuation(viewModel)
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.refresh()
    }

    fun reloadData() {
        withSmartRefresh {
            this.a(false)
        }
    }

    /**
     * Public so other classes can run a block on the SmartRefreshLayout without reaching into the
     * fragment.
     */
    fun applyRefreshAction(block: SmartRefreshLayout.() -> Unit) {
        withSmartRefresh(block)
    }

    fun onLikeClicked(user: UserInfo) {
        launchInScope(OnAddFriendPressedContinuation(this, user))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
