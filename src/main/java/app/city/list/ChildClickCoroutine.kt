package app.city.list

import android.view.View
import android.widget.LinearLayout
import app.model.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class ChildClickCoroutine(
    private val clickView: View,              // 클릭 소스
    private val clickable: Boolean,
    private val clickHandler: CityListAdapter,
    private val city: UserInfo
) {
    /**
     * Clicks are handled one at a time; every view sent must be a LinearLayout or the cast throws.
     */
    suspend operator fun ActorScope<View>.invoke() {
        for (v in channel) {
            val view = v as LinearLayout
            clickHandler.listener2?.onCityClick(city, view)
            // 연속 클릭 방지를 위해 잠시 후 다시 클릭 가능하게 한다
            delay(500L)
            // Re-enabled only when the item is clickable; otherwise the view's state is left as
            // is.
            if (clickable) {
                clickView.isClickable = true
            }
        }
    }

    /** Starts the click actor on the main thread; the clicked views go into its conflated channel. */
    fun launch(): SendChannel<View> = GlobalScope.actor(Dispatchers.Main, Channel.CONFLATED) { invoke() }
}
