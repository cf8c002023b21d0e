package app.jalvaria.browse;

import androidx.lifecycle.ViewModel;

import app.main.data.state.AccountEntity;
import app.model.UserInfo;

import f0.r.s;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.sync.Mutex;

/**
 * Holds the browse list state across configuration changes. page starts at 0 because nothing
 * initializes it.
 */
public final class BrowseViewModel extends ViewModel {
    public final List<UserInfo> items;
    public final s<List<UserInfo>> itemsLiveData;
    public final s<AccountEntity> stateLiveData;
    public final Mutex loadMutex;
    public int page;

    public BrowseViewModel() {
        this.items = (List)(new ArrayList());
        this.itemsLiveData = new s();
        this.stateLiveData = new s();
        this.loadMutex = d0.a.o2.f_2.a(false, 1);
    }
}
