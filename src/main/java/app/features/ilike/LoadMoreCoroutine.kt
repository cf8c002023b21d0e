package app.features.ilike

import app.chat.model.RelationshipApi
import common.ext.apiRequest
import common.ext.appendAll
import common.ext.handle
import kotlinx.coroutines.sync.withLock

/** Loads the next page of liked users and appends it to the list. */
class LoadMoreCoroutine(private val viewModel: ILikeViewModel,
                        private val sid: String) {

    suspend operator fun invoke() {
        // Holds the mutex shared with refresh, so a page load never overlaps a reload or reads
        // page while it changes.
        viewModel.mutex.withLock {
            apiRequest {
                RelationshipApi.getApi().getLikeList(
                    sid, viewModel.page + 1)
            }.apply {
                ifLeft {
                    viewModel.eventLive.value = this
                    handle()
                }
                ifRight {
                    viewModel.items.appendAll(this!!.userList ?: mutableListOf()) { it.id }
                    viewModel.itemsLive.value = (viewModel.items)
                    // The next request asks for this response's page plus one.
                    viewModel.page = this.page
                }
            }
        }
    }
}
