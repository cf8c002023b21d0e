/*
 * Fetches the notice user list for the fragment's "sn" argument, which must be present or !!
 * throws, and shows it in the NoticeListController. A Left result shows an error toast.
 */
package app.conversation.notice

import android.content.Context
import app.model.ProfileApi
import app.common.util.withSid
import app.util.showErrorToast
import pub.fury.im.features.conversation.entrance.NoticeListController

class NoticeRefreshCoroutine(private val fragment: NoticeFragment) {
    suspend operator fun invoke(context: Context) {
        val either = withSid { sid ->
            ProfileApi.getProfileApi().getNotice(sid, fragment.requireArguments().getString("sn")!!)
        }
        either.ifLeft {
            showErrorToast()
        }
        either.ifRight {
            // A null body is treated as an empty list, which turns on the empty state.
            val userList = it?.userList ?: emptyList()
            (fragment.controller as NoticeListController).setData(userList)
            fragment.updateEmptyState(userList.isEmpty())
        }
    }
}
