/*
 * Fetches the page after viewModel.page while holding the view model's mutex, so it never overlaps
 * a refresh. It then appends the results to the shared items list and publishes that list.
 */
package app.relationship.likeme

import app.chat.model.RelationshipApi
import app.common.ui.showToast
import app.common.util.addAllDistinct
import app.common.util.withSid
import kotlinx.coroutines.sync.withLock

class LoadMoreContinuation(viewModel: JalvaRiaViewModel) {
    val viewModel = viewModel
    suspend operator fun invoke() {
        viewModel.mutex.withLock {
            val result = withSid {
                RelationshipApi.getApi().getLikeMeList(it, viewModel.page + 1)
            }
            result.ifLeft {err->
                viewModel.stateData.value = err
                err.showToast()
            }
            result.ifRight {
                // Appends the next page, skipping users that are already listed
                addAllDistinct(viewModel.items, it?.userList ?: listOf()) { user -> user.userId }
                viewModel.itemsData.value = viewModel.items
                // The page stays unchanged when the call fails or the response has none, so the
                // next call asks for the same page again.
                viewModel.page = it?.page ?: viewModel.page
            }
        }
    }
}
