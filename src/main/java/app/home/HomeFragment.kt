package app.home

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.account.dialog.MeFragment
import app.base.BaseFragment
import app.city.list.ClickOfferListener
import app.city.list.CityListFragment
import app.conversation.notice.ConversationTabsFragment
import app.discover.nearby.NearbyFragment
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import pub.fury.im.features.home.MainActivity
import pub.fury.im.imsdk.impl.IMBaseActivity

/**
 * Home: the four tabs city, nearby, conversations and me over one content area; each tab's page
 * is made on first selection and kept.
 */
class HomeFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_home

    /** The page of each tab; a tab whose page is not in the app yet shows an empty container. */
    private val pages: Map<Int, () -> Fragment> = mapOf(
        ViewIds.itemCity to { CityListFragment() },
        ViewIds.itemNearby to { NearbyFragment() },
        ViewIds.itemConversation to { ConversationTabsFragment() },
        ViewIds.itemMe to { MeFragment() },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Home shows only for a signed-in user: the IM connection starts with it.
        (activity as? IMBaseActivity)?.bindImService()
        val tabs = view.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)
        tabs.setOnItemSelectedListener { item ->
            showPage(item.itemId)
            true
        }
        val fab = view.findViewById<View>(ViewIds.fab)
        val fabClicks = viewLifecycleOwner.lifecycleScope.actor<View>(capacity = Channel.CONFLATED) {
            with(ServiceFabClickAction(fab, fab.isClickable, requireActivity() as MainActivity)) { invoke() }
        }
        fab.setOnClickListener(ClickOfferListener(fab, true, fabClicks, fab))
    }

    /** Shows the selected tab's page once the bar's selection is restored (as on coming back from a pushed page). */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        showPage(requireView().findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId)
    }

    fun setSelectedTab(@IdRes id: Int) {
        view?.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)?.selectedItemId = id
    }

    private fun showPage(@IdRes id: Int) {
        val tag = "tab_$id"
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach {
            // the page being left hears which tab is selected instead
            if (!it.isHidden && it.tag != tag) (it as? HomeTabSelectable)?.onHomeTabSelected(id)
            transaction.hide(it)
        }
        val page = childFragmentManager.findFragmentByTag(tag)
            ?: pages.getValue(id)().also { transaction.add(ViewIds.content, it, tag) }
        transaction.show(page).commitNowAllowingStateLoss()
        (page as? HomeTabSelectable)?.onHomeTabSelected(null)
    }
}
