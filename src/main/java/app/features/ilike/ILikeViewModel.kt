/*
 * Keeps a paged list of liked users and reloads it from the first page on refresh. The mutex is
 * shared with LoadMoreCoroutine, so a refresh and a page append never interleave, and both read
 * and advance the same page counter. Results go to itemsLive, while failures go to eventLive and
 * also show a toast.
 */
package app.features.ilike

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.model.RelationshipApi
import app.account.AccountEntity
import app.common.ui.showToast
import app.model.UserInfo
import app.network.apiCall
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ILikeViewModel : ViewModel() {
    /**
     * The last page number the server reported. Each request asks for page + 1.
     */
    var page = 0
    val items = mutableListOf<UserInfo>()
    val itemsLive = MutableLiveData<List<UserInfo>>()
    val eventLive = MutableLiveData<AccountEntity>()
    val mutex = Mutex()

    fun refresh(sid: String) {
        viewModelScope.launch {
            mutex.withLock {
                val previousPage = page
                // Reset first so page 1 is requested. On failure, page is put back while items
                // keep the old list.
                page = 0
                apiCall {
                    RelationshipApi.getApi().getLikeList(
                        sid, page + 1)
                }.apply {
                    ifLeft {
                        page = previousPage
                        eventLive.value = it
                        it.showToast()
                    }
                    ifRight {
                        items.clear()
                        items.addAll(it?.userList ?: mutableListOf())
                        itemsLive.value = items
                        // A null page leaves page at 0, so the next load-more requests page 1
                        // again.
                        this@ILikeViewModel.page = it?.page ?: page
                    }
                }
            }
        }
    }
}
