/*
 * Keeps a paged list of nearby users loaded through CityApi, filtered by keyword and cityCode, and
 * publishes the list, a city message and errors through LiveData. A refresh replaces the list
 * starting from page one. A load-more appends only users whose userId is new, and then advances
 * currentPage from the server's reply. onRefresh and onLoadMore share one mutex, so their page
 * updates never overlap. replaceUserById rewrites one entry and keeps the backing list and the
 * published list in step.
 */
package app.city.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountEntity
import app.analytics.Analytics
import app.analytics.LoadMode
import app.common.error.Either
import app.common.toast.Toaster
import app.common.ui.showToast
import app.common.util.addAllDistinct
import app.common.util.withSid
import app.model.CityUserInfoPageResp
import app.model.UserInfo
import app.tracking.PageEventLambda
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CityViewModel : ViewModel() {
    private var currentPage = 1
    private val cities = ArrayList<UserInfo>()
    val cityListLiveData = MutableLiveData<List<UserInfo>>()
    val messageLiveData = MutableLiveData<String?>()
    val errorLiveData = MutableLiveData<AccountEntity>()
    private val refreshMutex = Mutex()
    @JvmField
    var cityCode: String = ""
    @JvmField
    var keyword = ""

    /**
     * Asks for page currentPage + 1, which is 1. On failure it restores the earlier page number,
     * so later load-more calls continue from where they were.
     */
    suspend fun doRealRefresh(): Either<AccountEntity, CityUserInfoPageResp?> {
        val previousPage = currentPage
        // reset so that the request below loads the first page
        currentPage = 0

        val response = withSid { sid ->
            CityApi.getApi().loadLocalCities(sid, currentPage + 1, keyword, cityCode)
        }
        response.ifRight { day ->
            val userList = day?.userList ?: emptyList()
            cities.clear()
            cities.addAll(userList)
            cityListLiveData.value = cities
            messageLiveData.value = day?.city
            // If the reply has no page, currentPage stays 0, so the next load-more asks for page 1
            // again.
            currentPage = day?.page ?: currentPage
            Analytics.track("local_list", PageEventLambda(currentPage, LoadMode.Refresh))
        }
        response.ifLeft {
            currentPage = previousPage
            errorLiveData.value = it
            it.showToast()
        }
        return response
    }

    // replaces the user with the given id by a copy marked as friend
    fun replaceUserById(userId: Long) {
        // Returns without change if nothing has been published yet or the id is not in the list.
        val users = cityListLiveData.value ?: return
        val index = users.indexOfFirst { u -> u.userId == userId }
        if (index == -1) return
        // Builds a new list, so observers get a new instance. For example, the user at index 2 is
        // swapped for a copy with isFriend = true, still at index 2.
        val newList = ArrayList<UserInfo>()
        newList.addAll(users)
        val cityUser = newList.removeAt(index)
        newList.add(index, cityUser.copy(isFriend = true))
        cities.clear()
        cities.addAll(newList)
        cityListLiveData.value = newList
    }

    fun onRefresh() {
        println("on city list refresh")
        viewModelScope.launch {
            // Uses the same mutex as onLoadMore, so a refresh waits for any running load-more to
            // finish.
            refreshMutex.withLock {
                doRealRefresh()
            }
        }
    }

    fun onLoadMore() {
        viewModelScope.launch {

            refreshMutex.withLock {
                val response = withSid { sid ->
                    CityApi.getApi().loadLocalCities(sid, currentPage + 1, keyword, cityCode)
                }
                response.ifRight { day ->
                    val userList = day?.userList ?: emptyList()
                    // Skips users whose userId is already present, so pages that overlap do not
                    // add duplicate rows.
                    addAllDistinct(cities, userList) { it.userId }
                    cityListLiveData.value = cities
                    messageLiveData.value = day?.city
                    currentPage = day?.page ?: currentPage
                    Analytics.track("local_list", PageEventLambda(currentPage, LoadMode.Loadmore))
                    // Treats a short page as the last one. With limit 20 and 12 users returned,
                    // the toast shows. A null userList also shows it.
                    if (day == null || day.userList?.size != day.limit) {
                        Toaster.show("No more data")
                    }
                }
                // Unlike a refresh, a failure leaves currentPage as it was, so the next attempt
                // requests the same page.
                response.ifLeft {
                    errorLiveData.value = it
                    it.showToast()
                }
            }
        }
    }
}
