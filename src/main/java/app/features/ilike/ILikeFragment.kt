/*
 * Shows the current session's liked users in a padded single-column list and keeps it in sync with
 * ILikeViewModel. Pull-to-refresh, load-more and the first load all pass the session id from
 * LoginManager to the view model. Item lists arrive through itemsLive, and failures arrive through
 * eventLive, which ends any pending refresh or load-more as unsuccessful. Adding a friend updates
 * the activity-wide CityViewModel and login props, then reloads this list.
 */
package app.features.ilike

import app.common.error.runOnRightAsync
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
import app.common.ui.dpToPx
import app.util.dp
import app.payment.PaymentManager
import app.payment.addFriend
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import app.util.openUserPage
import com.cupidwell.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch

class ILikeFragment: ListFragment<RecyclerView.Adapter<*>>() {

    val viewModel by viewModels<ILikeViewModel>()

    override fun getLayoutId() = R.layout.fragment_who_i_like

    /**
     * Activity-scoped and separate from viewModel, so a user changed here is also replaced in the
     * list that other fragments of the activity share.
     */
    private val ilikeViewModel: CityViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(ViewIds.toolBar).setNavigationOnClickListener {
            handleBackPressed()
        }

        // With clipping off, rows and their shadows can draw into the 8dp padding instead of being
        // cut at the edge.
        withRecyclerView { with(it) {
            setPadding(8.dp, 8.dp, 8.dp, 8.dp)
            setClipChildren(false)
            setClipToPadding(false)
        } }

        // This cast holds because createAdapter returns an ILikeAdapter, which is an alias of
        // LikeItemDelegate.
        val likeAdapter = adapter as ILikeAdapter

        likeAdapter.setOnItemClickListener { _, _, data ->
            openUserPage(requireContext(), data as UserInfo)
        }

        // Every event is treated as a failure: it is logged, and both refresh and load-more are
        // finished with success false.
        viewModel.eventLive.observe(viewLifecycleOwner) {
            println("failure: $it")
            reloadItems()
        }

        // Each emission replaces the whole adapter list and sets the empty state. Only load-more
        // is finished here, with success true.
        viewModel.itemsLive.observe(viewLifecycleOwner) {
            val mesItems = it as List<UserInfo>
            likeAdapter.setItems(mesItems)
            updateEmptyState(mesItems.isEmpty())

            withSmartRefresh {
                it.finishLoadMore(true)
            }
        }

        // Starts the first load. This throws if the fragment has no context or no session id is
        // stored.
        viewModel.refresh(LoginManager.get(context!!).getSid()!!)
    }

    private fun reloadItems(){
        withSmartRefresh {
            it.finishRefresh(false)
            it.finishLoadMore(false)
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        val likeClickListener = LikeClickListener(this)
        val actionClickListener = ActionClickListener(this)
        return ILikeAdapter(actionClickListener, likeClickListener)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration =
        GridSpacingDecoration(4.dpToPx(), 1, false)

    /**
     * Only when the addFriend result is a right value does it update the shared user, refresh
     * props, show the tip and reload this list.
     */
    fun onAddFriendPressed(item: UserInfo) {
        runOnUI { context ->
            val host = navigator
            val result = addFriend(item.userId, "i_like", context, host)
            result.runOnRightAsync {
                ilikeViewModel.replaceUserById(item.userId)
                LoginManager.get(context).refreshProps()

                // The view can be gone by the time the async result arrives, and then no tip is
                // shown.
                view?.findViewById<Toolbar>(ViewIds.toolBar)?.let {
                    PaymentManager.showAddFriendTip(context, it, null)
                }

                // The reload is skipped when the session id is null, unlike the initial load,
                // which would throw.
                LoginManager.get(context).getSid()?.let {
                    viewModel.refresh(it)
                }
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val vm = viewModel
        val sid = LoginManager.get(context!!).getSid()!!
        // Launched in the view model's scope, so the page load keeps running while the view model
        // exists, even if the view is destroyed.
        vm.viewModelScope.launch {
            LoadMoreCoroutine(vm, sid).invoke()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh(LoginManager.get(context!!).getSid()!!)
    }
}

typealias ILikeAdapter = LikeItemDelegate
