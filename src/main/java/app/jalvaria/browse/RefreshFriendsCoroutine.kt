package app.jalvaria.browse

import app.account.AccountEntity
import app.chat.model.RelationshipApi
import app.common.error.Either
import app.model.UserInfoPageResp
import kotlinx.coroutines.sync.withLock

class RefreshFriendsCoroutine(
        private val viewModel: FriendsViewModel
) {
    /**
     * The whole reload runs under loadMutex, so another load on the same view model cannot change
     * page or items partway through.
     */
    suspend operator fun invoke() = viewModel.loadMutex.withLock {

        // Resetting page before the fetch makes the request ask for page 1 (0 + 1).
        viewModel.page = 0
        val either = withSid { sid -> fetchFriendsPage(sid) }

        either.ifLeft {
            viewModel.stateLiveData.j(it)
            it.showDialog()
        }

        either.ifRight {
            viewModel.items.clear()
            viewModel.items.addAll(it!!.userList ?: emptyList())
            viewModel.itemsLiveData.j(viewModel.items)
            // Page takes the server's value, so the next load requests the page after it.
            viewModel.page = it.page
        }

    }

    private suspend fun fetchFriendsPage(sid: String): Either<AccountEntity, UserInfoPageResp> {
        val api = RelationshipApi.getApi()
        return api.getFriendList(sid, viewModel.page + 1)
    }
}
