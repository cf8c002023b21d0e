/*
 * Lists notice groups through a NoticeEntryController whose adapter backs this list fragment.
 * refreshData fetches the groups with the session token, shows a Left as a message, and on success
 * gives the controller the groups plus a label built from the last message of the chat with the
 * configured user. Tapping a group opens NoticeFragment carrying its sn and title, and reloads
 * once navigateAndAwait returns.
 */
package app.conversation.notice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.NavigatorActivity
import app.base.navigateAndAwait
import app.config.PaymentConfigHolder
import app.common.util.withSid
import app.ext.openOfficial
import app.home.messageLabel
import app.im.chat.IMViewModel
import app.list.ListFragment
import app.model.NoticeGroup
import app.model.ProfileApi
import com.scwang.smart.refresh.layout.api.RefreshLayout
import pub.fury.im.features.conversation.entrance.NoticeEntryController

class NoticeEntryFragment : ListFragment<RecyclerView.Adapter<*>>() {

    private val liveVisible by lazy { MutableLiveData<Any?>() }

    /**
     * One controller per fragment supplies both the adapter and the click callbacks.
     */
    private val controller: NoticeEntryController = NoticeEntryController()
    private val viewModel: IMViewModel by activityViewModels()

    override fun createAdapter(): RecyclerView.Adapter<*> = controller.adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, so the callbacks are set once per fragment, not per view.
        controller.OnItemClick { _, group ->
            runOnUI {
                // The who-likes-me group opens JalvaRiaFragment behind the VIP check.
                if (group.sn == "like_me") return@runOnUI JalvaRiaCoroutine(this@NoticeEntryFragment).run(it)
                navigator?.navigateAndAwait(NoticeFragment().also {
                    val args = it.arguments ?: Bundle()
                    args.putString("sn", group.sn)
                    args.putString("title", group.title)
                    it.arguments = args
                })

                // Also reached directly when navigator is null, since the navigation call is
                // skipped.
                refreshData()
                viewModel.sendHeartbeat()
            }
        }

        controller.OnOfficialPressed {
            runOnUI {
                val activity = activity as? NavigatorActivity
                activity.openOfficial()
            }
        }
    }

    private lateinit var noticeGroups: List<NoticeGroup>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withSmartRefresh {
            // With pull refresh off, load-more is the path that reloads.
            it.setEnableRefresh(false)
            it.setEnableOverScrollDrag(false)
        }

        refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Reloads the whole list instead of appending a page.
        refreshData()
    }

    private fun refreshData() {
        runOnUI { context ->
            val result = withSid { token ->
                ProfileApi.getProfileApi().getNoticeGroup(token)
            }
            result.ifLeft {
                showMessage(it)
            }

            result.runOnRightAsync { response ->
                this@NoticeEntryFragment.noticeGroups = response?.groups ?: emptyList()

                // If the user id, the chat or its last message is missing, the label is null.
                val sn = PaymentConfigHolder.config?.user?.id
                val chat = sn?.let { viewModel.findChatByUserId(it) }
                val message = chat?.lastMessage?.let { it.messageLabel(context) }

                controller.setData(message, noticeGroups)
                // Empty state shows for both a null response and an empty group list.
                updateEmptyState(response?.groups.isNullOrEmpty())
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
