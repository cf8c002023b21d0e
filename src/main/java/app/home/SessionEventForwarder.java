/*
 * Passes the current user's rich info to the main activity's UserViewModel through postUserData
 * each time it is invoked.
 */
package app.home;

import app.model.CurrentUserInfoRichResp;

import pub.fury.im.features.home.MainActivity;

public final class SessionEventForwarder extends l0.t.c.k implements l0.t.b.l {
    public final /* synthetic */ MainActivity activity;

    public SessionEventForwarder(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object n(Object sessionEvent) {
        // The cast does no null check, so a null argument reaches postUserData as null.
        CurrentUserInfoRichResp userInfo = (CurrentUserInfoRichResp) sessionEvent;
        MainActivity.getUserViewModelFor(this.activity).postUserData(userInfo);
        return l0.n.a;
    }
}
