/*
 * Lists notices through NoticeListController, whose adapter backs the RecyclerView; refresh and
 * load-more are switched off, so their handlers stay empty, and the list is filled once by
 * NoticeRefreshCoroutine started from onViewCreated. The toolbar's back arrow leaves through
 * handleBackPressed.
 */
package app.conversation.notice

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.list.ListFragment
import app.ui.ids.ViewIds
import com.airbnb.epoxy.EpoxyController
import com.cupidwell.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import pub.fury.im.features.conversation.entrance.NoticeListController

/** One notice group's list (profile/notice for the group's "sn"), under the group's "title". */
class NoticeFragment : ListFragment<RecyclerView.Adapter<*>>() {

    val controller: EpoxyController = NoticeListController()

    /** The who-likes-me screen's layout: a toolbar over the list. */
    override fun getLayoutId() = R.layout.fragment_who_like_me

    /**
     * The controller is made with the fragment, so its adapter exists before the list asks for it.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> = controller.adapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withSmartRefresh {
            it.setEnableRefresh(false)
            it.setEnableLoadMore(false)
        }
        view.findViewById<Toolbar>(ViewIds.toolBar).apply {
            // requireArguments throws when the fragment was made without arguments; a missing
            // "title" leaves the toolbar untitled.
            title = requireArguments().getString("title")
            setNavigationOnClickListener { handleBackPressed() }
        }
        runOnUI { NoticeRefreshCoroutine(this)(it) }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }
}
