/*
 * Shows the user's friends as a paged list with pull-to-refresh and load-more, backed by
 * BrowseViewModel's items, page and loadMutex. onViewCreated sets up the empty view, the optional
 * toolbar, the list padding and the click handlers, then observes the view model's LiveData and
 * runs RefreshFriendsCoroutine once. onRefresh runs that coroutine again, and onLoadMore fetches
 * the next page. Results reach the adapter through ListObserver, which also updates the empty
 * state, ends the load-more indicator and sends an IMViewModel heartbeat. Failures go to
 * stateLiveData, whose observer resets the refresh layout.
 */
package app.jalvaria.browse

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import app.chat.model.RelationshipApi
import app.common.ui.dpToPx
import app.common.ui.showToast
import app.common.util.addAllDistinct
import app.common.util.withSid
import app.im.chat.IMViewModel
import app.list.GridSpacingDecoration
import app.list.ListFragment
import app.model.UserInfo
import app.util.openUserPage
import app.base.NavigatorActivity
import app.util.startChat
import com.cupidwell.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import pub.fury.im.features.home.MainActivity
import pub.fury.im.features.relationship.FriendsEmptyView

class FriendsFragment : ListFragment<RecyclerView.Adapter<*>>() {
    private val friendsViewModel: BrowseViewModel by viewModels<BrowseViewModel>()
    /**
     * Scoped to the hosting activity, so every fragment in that activity shares this instance.
     */
    private val relationshipViewModel: IMViewModel by activityViewModels()
    override fun getLayoutId() = R.layout.fragment_who_is_friend

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        runOnUI {
            // Tapping the empty view switches to the nearby tab. The safe cast makes the tap do
            // nothing when the host is not MainActivity.
            this@FriendsFragment.view?.findViewById<FriendsEmptyView>(ViewIds.emptyView)?.onViewClick = {
                runOnUI {
                    (activity as? MainActivity)?.routeToTopTab(R.id.itemNearby)
                }
            }
        }
        requireView().findViewById<Toolbar>(ViewIds.toolBar).run {
            // The toolbar shows only when the argument is exactly true. Missing arguments or a
            // missing key leave it GONE.
            if (arguments?.getBoolean("showTitleBar") == true) {
                visibility = View.VISIBLE
                setNavigationOnClickListener {
                    handleBackPressed()
                }
            } else {
                visibility = View.GONE
            }
        }
        // Padding is 8dp on every side. Turning off clipping lets items draw into that padding.
        withRecyclerView { with(it) {
            8.dpToPx().apply {
                setPadding(this, this, this, this)
            }
            clipChildren = false
            clipToPadding = false
        } }
        // The cast holds because createAdapter always returns a BrowseItemDelegate.
        val adapter = this.adapter as BrowseItemDelegate
        adapter.setOnItemClickListener { _, _, data ->
            openUserPage(requireContext(), data as UserInfo)
        }
        // Each posted failure ends both the refresh and load-more indicators.
        friendsViewModel.stateLiveData.observe(viewLifecycleOwner) {
            println("failure: $it")
            withSmartRefresh(RefreshLayoutAction.resetRefresh)
        }
        friendsViewModel.itemsLiveData.observe(
            viewLifecycleOwner,
            ListObserver(adapter)
        )
        friendsViewModel.viewModelScope.launch {
            RefreshFriendsCoroutine(friendsViewModel)()
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return BrowseItemDelegate(object : BrowseViewHolder.BrowseItemClickListener {
            override fun onItemAction(
                position: Int,
                data: UserInfo,
                viewHolder: BrowseViewHolder
            ) {
                runOnUI {
                    startChat(
                        data.userId, activity as? NavigatorActivity
                    )
                }
            }
        })
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return GridSpacingDecoration(
            4.dpToPx(),
            1,
            false
        )
    }

    override fun hideEmptyView() {
        view?.findViewById<FriendsEmptyView>(ViewIds.emptyView)?.isVisible = false
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The mutex keeps load-more requests from running at the same time as each other. Each
        // request asks for the stored page plus one, so page 2 requests page 3.
        friendsViewModel.viewModelScope.launch {
            friendsViewModel.loadMutex.withLock {
                withSid {
                    RelationshipApi.getApi().getFriendList(
                        it, page = friendsViewModel.page + 1
                    )
                }.apply {
                    // A failure is posted for the state observer and also shown as a toast.
                    ifLeft {
                        friendsViewModel.stateLiveData.postValue(it)
                        it.showToast()
                    }
                    ifRight {
                        val itemList = friendsViewModel.items
                        // New users are added into the view model's own list, using userId as the
                        // key. That same list is then posted.
                        addAllDistinct(
                            itemList, it?.userList ?: emptyList(), UserInfo::userId
                        )
                        friendsViewModel.itemsLiveData.postValue(itemList)
                        // The page counter advances only on success, to the page the response
                        // reports. It stays unchanged when the response or its page is null.
                        friendsViewModel.page = it?.page ?: friendsViewModel.page
                    }
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        friendsViewModel.viewModelScope.launch {
            RefreshFriendsCoroutine(friendsViewModel)()
        }
    }

    override fun showEmptyView() {
        view?.findViewById<FriendsEmptyView>(ViewIds.emptyView)?.isVisible = true
    }

    private inner class ListObserver(private val adapter: BrowseItemDelegate) :
        Observer<List<UserInfo>> {
        /**
         * Runs for every posted list, from refresh or load-more. An empty list shows the empty
         * view.
         */
        override fun onChanged(t: List<UserInfo>) {
            adapter.setItems(t)
            updateEmptyState(t.isEmpty())
            withSmartRefresh(RefreshLayoutAction.finishRefresh)
            runOnUI {
                relationshipViewModel.sendHeartbeat()
            }
        }
    }

    private object RefreshLayoutAction {
        /**
         * Ends both the refresh and load-more animations, used when a request fails.
         */
        val resetRefresh: SmartRefreshLayout.() -> Unit = {
            finishRefresh()
            finishLoadMore(true)
        }

        /**
         * Ends only the load-more animation, applied after each list update.
         */
        val finishRefresh: SmartRefreshLayout.() -> Unit = {
            finishLoadMore(true)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(showTitleBar: Boolean) =
            FriendsFragment().apply {
                // Reuses any existing arguments bundle and otherwise creates a new one, so other
                // keys are kept.
                arguments = (arguments ?: Bundle()).apply {
                    putBoolean("showTitleBar", showTitleBar)
                }
            }
    }
}
