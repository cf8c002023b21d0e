/*
 * Builds a three-page ViewPager from (title, factory) pairs and binds the TabLayout to it, so the
 * tabs take their titles from getPageTitle. The chat count LiveData of the activity-scoped
 * IMViewModel is observed for the life of the view.
 */
package app.conversation.notice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPagerFixed
import app.base.BaseFragment
import app.im.chat.IMViewModel
import app.jalvaria.browse.FriendsFragment
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.tabs.TabLayout
import unnamed.IntValueObserver

/** The conversation tab of home: chats, friends and notices, one page each, with the unread count on the chats tab. */
class ConversationTabsFragment : BaseFragment() {

    /**
     * A Lazy, so the view model is fetched on the first .value, after the fragment is attached.
     */
    val chatViewModel = activityViewModels<IMViewModel>()

    /**
     * List order is tab order; each factory makes a fresh fragment only when the adapter asks for
     * that page.
     */
    private val pages: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.tab_chats to { ChatListFragment() },
        R.string.tab_friends to { FriendsFragment() },
        R.string.tab_notices to { NoticeEntryFragment() },
    )

    override fun getLayoutId() = R.layout.fragment_conversation_tabs

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = view.findViewById<ViewPagerFixed>(ViewIds.pager)
        // Only the page on screen is resumed; the pager's fragments belong to this fragment's
        // child manager.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position].second()
            override fun getPageTitle(position: Int) = getString(pages[position].first)
        }
        view.findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(pager)
        chatViewModel.value.chatCountLive.observe(viewLifecycleOwner, IntValueObserver(0, this))
    }

    companion object {
        /** Shows [count] as the badge of the tab at [tabIndex], none when 0. */
        @JvmStatic
        fun updateTabCount(fragment: ConversationTabsFragment, tabIndex: Int, count: Int) {
            // Does nothing when the view is gone or no tab sits at tabIndex.
            val tab = fragment.view?.findViewById<TabLayout>(ViewIds.tabLayout)?.getTabAt(tabIndex) ?: return
            if (count > 0) tab.orCreateBadge.number = count else tab.removeBadge()
        }
    }
}
