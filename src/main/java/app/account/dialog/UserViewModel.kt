/*
 * Holds the current user's profile as LiveData fields for observers to read. refresh starts
 * refreshAsync in viewModelScope. refreshAsync asks LoginManager for the login info and, when the
 * right side is non-null, passes it to postUserData. It then returns the Either unchanged, so
 * suspend callers can also inspect the left AccountEntity case.
 */
package app.account.dialog

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.common.error.Either
import app.account.AccountEntity
import app.model.CurrentUserInfoRichResp
import app.model.Photo
import app.model.UserInfoRich
import app.model.UserProps
import app.user.login.LoginManager
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {

    val userInfo: MutableLiveData<UserInfoRich> = MutableLiveData()
    val tags: MutableLiveData<List<Photo>> = MutableLiveData()
    val count = MutableLiveData<Int>()
    val rank = MutableLiveData<Int>()
    val level = MutableLiveData<Int>()
    val selected = MutableLiveData<UserProps>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    /**
     * Emits only when the isVip flag of selected changes. For example, two posts in a row whose
     * props both have isVip true emit just once.
     */
    @JvmField
    val dataChanged: LiveData<Boolean> = selected.map { it.isVip }.distinctUntilChanged()

    /**
     * postValue lets this run off the main thread, and a null resp posts nothing. The field names
     * differ from their sources: count takes likeNum, rank likeMeNum, level friendNum, loading
     * isBindPhone and error isBindFacebook.
     */
    fun postUserData(resp: CurrentUserInfoRichResp?) {
        resp?.also { user ->
            userInfo.postValue(user.userInfo)
            tags.postValue(user.photoList)
            count.postValue(user.likeNum)
            rank.postValue(user.likeMeNum)
            level.postValue(user.friendNum)
            selected.postValue(user.props)
            loading.postValue(user.isBindPhone)
            error.postValue(user.isBindFacebook)
        }
    }

    fun refresh(context: Context) {
        viewModelScope.launch {
            refreshAsync(context)
        }
    }

    suspend fun refreshAsync(context: Context): Either<AccountEntity, CurrentUserInfoRichResp?> {
        with(LoginManager.getInstance(context)) {
            // apply returns the same Either it was called on. A left result, or a right holding
            // null, leaves every LiveData untouched.
            return this.loginInfo().apply {
                ifRight { it -> if (it != null) postUserData(it) }
            }
        }
    }
}
