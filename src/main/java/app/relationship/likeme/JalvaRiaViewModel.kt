/*
 * Holds the paged list of users who liked the current account and reloads it from the first page.
 * The mutex makes a refresh and a load-more call wait for each other, so page and items are never
 * changed by two requests at once.
 */
package app.relationship.likeme

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountEntity
import app.model.UserInfo
import app.chat.model.RelationshipApi
import app.common.ui.showToast
import app.common.util.withSid
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class JalvaRiaViewModel : ViewModel() {
    var page = 0
    val items = ArrayList<UserInfo>()

    fun refresh() {
        viewModelScope.launch {
            mutex.withLock {
                val previousPage = page
                // Resetting page to 0 makes the request ask for page 1. The old value is restored
                // on failure, so a later load-more continues from where it was.
                page = 0
                val result = withSid {
                    RelationshipApi.getApi().getLikeMeList(it, page + 1)
                }
                result.ifLeft {
                    page = previousPage
                    stateData.value = it
                    it.showToast()
                }
                result.ifRight {
                    items.clear()
                    items.addAll(it?.userList ?: listOf())
                    itemsData.value = items
                    page = it?.page ?: page
                }
            }
        }
    }

    val itemsData = MutableLiveData<List<UserInfo>>()
    val stateData = MutableLiveData<AccountEntity>()
    val mutex = Mutex()

}
