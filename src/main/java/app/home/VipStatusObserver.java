/*
 * Observer on a Boolean VIP flag for the main activity. Each value is logged. A true value makes
 * the IM view model load the store with a new LoadStoreTask, and false does nothing more.
 */
package app.home;

import android.util.Log;

import app.im.chat.IMViewModel;
import app.im.chat.LoadStoreTask;

import pub.fury.im.features.home.MainActivity;

public final class VipStatusObserver<T> implements f0.r.t<T> {
    public final /* synthetic */ MainActivity activity;

    public VipStatusObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(T t) {
        // Values must be Booleans; a null or any other type fails here.
        boolean isVip = ((Boolean) t).booleanValue();
        Log.e("VIP", "vip = " + isVip);
        if (isVip) {
            IMViewModel viewModel = this.activity.getViewModel();
            if (viewModel == null) {
                throw null;
            }
            IMViewModel.loadStore$default(viewModel, null, new LoadStoreTask(viewModel, false, null, null), 1);
        }
    }
}
