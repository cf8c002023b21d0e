/*
 * State holder for the browse list: a working list of users, LiveData channels for publishing that
 * list and an AccountEntity, a coroutine Mutex, and a page counter. The Mutex starts unlocked and
 * the page counter starts at 0.
 */
package app.jalvaria.browse;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.account.AccountEntity;
import app.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class BrowseViewModel extends ViewModel {
    public final List<UserInfo> items;
    public final MutableLiveData<List<UserInfo>> itemsLiveData;
    public final MutableLiveData<AccountEntity> stateLiveData;
    public final Mutex loadMutex;
    public int page;

    public BrowseViewModel() {
        this.items = (List)(new ArrayList());
        this.itemsLiveData = new MutableLiveData<>();
        this.stateLiveData = new MutableLiveData<>();
        // Passing false creates the mutex unlocked.
        this.loadMutex = MutexKt.Mutex(false);
    }
}
