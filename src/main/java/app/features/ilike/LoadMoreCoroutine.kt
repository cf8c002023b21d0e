/*
 * Fetches the page after viewModel.page while holding the view model's mutex. It then merges the
 * returned users into items, republishes them and stores the server's page number.
 */
package app.features.ilike

import app.chat.model.RelationshipApi
import app.common.ui.showToast
import app.common.util.addAllDistinct
import app.network.apiCall
import kotlinx.coroutines.sync.withLock

/** Loads the next page of liked users and appends it to the list. */
class LoadMoreCoroutine(private val viewModel: ILikeViewModel,
                        private val sid: String) {

    /**
     * Setting LiveData.value requires the main thread, so callers must invoke this from it.
     */
    suspend operator fun invoke() {
        viewModel.mutex.withLock {
            apiCall {
                RelationshipApi.getApi().getLikeList(
                    sid, viewModel.page + 1)
            }.apply {
                ifLeft {
                    viewModel.eventLive.value = it
                    it.showToast()
                }
                ifRight {
                    addAllDistinct(viewModel.items, it?.userList ?: mutableListOf()) { user -> user.userId }
                    viewModel.itemsLive.value = (viewModel.items)
                    // A null page keeps the current number, so the next call asks for the same
                    // page.
                    viewModel.page = it?.page ?: viewModel.page
                }
            }
        }
    }
}
