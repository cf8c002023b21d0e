/*
 * Handles location-text clicks from a channel. Each click logs an analytics event with the user
 * id, asks PermissionManager for location permission as not required, and waits 500 ms before
 * re-enabling the view. When permission succeeds, LocationCallback launches SayHiAction in the
 * fragment with the received Location.
 */
package app.user.detail

import android.location.Location
import android.view.View
import android.widget.TextView
import app.analytics.Analytics
import com.cupidwell.R
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common.error.PermissionManager

class LocationClickCoroutine(
    private val view: View,
    private val disableAfterClick: Boolean,
    private val fragment: UserDetailFragment,
) {
    suspend operator fun invoke(channel: ReceiveChannel<TextView>) {
        for (clicked in channel) {
            val userId = fragment.user.userId
            Analytics.track("hi_user_detail", PutTargetUidCall(userId))

            PermissionManager.requestPermission(
                clicked.context,
                fragment.getString(R.string.permission_location_match),
                required = false,
                onSuccess = LocationCallback(clicked, this@LocationClickCoroutine)
            )

            delay(500L)
            if (disableAfterClick) {
                view.isClickable = true
            }
        }
    }

    /**
     * This function object is passed as onSuccess. It holds the clicked text view and the outer
     * instance, and hands itself and the location to SayHiAction.
     */
    class LocationCallback(
        private val view: TextView,
        private val outer: LocationClickCoroutine,
    ) : (Location) -> Unit {
        override fun invoke(p1: Location) {
            // The fragment itself serves as the coroutine scope
            outer.fragment.launch {
                SayHiAction(
                    this@LocationCallback,
                    p1
                )()
            }
        }
    }
}
