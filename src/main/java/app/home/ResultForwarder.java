/*
 * Passes user props it receives to the userPropsData of the main activity's UserViewModel. Null
 * props are ignored.
 */
package app.home;

import app.account.dialog.UserViewModel;
import app.model.UserProps;

import pub.fury.im.features.home.MainActivity;

public final class ResultForwarder extends l0.t.c.k implements l0.t.b.l {
    public final /* synthetic */ MainActivity activity;

    public ResultForwarder(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object n(Object userProps) {
        UserProps props = (UserProps) userProps;
        UserViewModel userViewModel = MainActivity.getUserViewModelFor(this.activity);
        // A missing view model throws before the props are checked, even when the props are null.
        if (userViewModel == null) {
            throw null;
        }
        if (props != null) {
            userViewModel.userPropsData.j(props);
        }
        return l0.n.a;
    }
}
