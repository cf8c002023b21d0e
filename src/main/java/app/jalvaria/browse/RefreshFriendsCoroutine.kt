/*
 * Reloads BrowseViewModel's friends from the first page, holding loadMutex so this load does not
 * interleave with other loads on the same page counter.
 */
package app.jalvaria.browse

import app.account.AccountEntity
import app.chat.model.RelationshipApi
import app.common.ui.showToast
import app.common.util.withSid
import app.model.UserInfoPageResp
import app.network.ApiResponse
import kotlinx.coroutines.sync.withLock
import retrofit2.Call

class RefreshFriendsCoroutine(
        private val viewModel: BrowseViewModel
) {
    suspend operator fun invoke() = viewModel.loadMutex.withLock {

        val previousPage = viewModel.page
        // Resetting page to 0 makes fetchFriendsPage request page 1. For example, a page of 3
        // gives a request for page 1, and on failure page goes back to 3.
        viewModel.page = 0
        val either = withSid { sid -> fetchFriendsPage(sid) }

        either.ifLeft {
            viewModel.page = previousPage
            viewModel.stateLiveData.postValue(it)
            it.showToast()
        }

        either.ifRight {
            viewModel.items.clear()
            viewModel.items.addAll(it?.userList ?: emptyList())
            viewModel.itemsLiveData.postValue(viewModel.items)
            // A null response body keeps page at 0.
            viewModel.page = it?.page ?: viewModel.page
        }

    }

    private suspend fun fetchFriendsPage(sid: String): Call<ApiResponse<UserInfoPageResp>> {
        val api = RelationshipApi.getApi()
        return api.getFriendList(sid, viewModel.page + 1)
    }
}
