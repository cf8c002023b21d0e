/*
 * Handles the video-call button on a city-list row. It logs an analytics event, then calls
 * queryChatByUser with the user's id, the hosting activity and the session id. If that returns a
 * Right result, it passes the result to PaymentManager.call together with the fragment's navigator
 * and view models. All of this runs in the fragment's scope, and a Left result is ignored.
 */
package app.city.list

import android.view.View
import app.analytics.Analytics
import app.base.NavigatorActivity
import app.call.ui.queryChatByUser
import app.tracking.TargetUidSetLambda
import app.user.login.LoginManager
import app.model.UserInfo
import app.payment.PaymentManager

class VideoCallClickListener(private val fragment: CityListFragment) :
    CityListAdapter.CityClickListener {
    override fun onCityClick(data: UserInfo, btn: View) {
        fragment.launchInScope {
            Analytics.track("video_call_click", TargetUidSetLambda(data.userId))
            val userId = data.userId
            // This is null when the hosting activity is not a NavigatorActivity, and it is passed
            // on as null in that case.
            val parent = fragment.activity as? NavigatorActivity
            val sid = LoginManager.me(btn.context).getSid()
            val checkAuthResult = queryChatByUser(userId, parent, sid)
            checkAuthResult.runOnRightAsync {
                PaymentManager.call(
                    btn.context,
                    fragment.navigator(),
                    true,
                    fragment.sharedViewModel,
                    fragment.profileViewModel,
                    it
                )
            }.ifLeft {}
        }
    }

}
