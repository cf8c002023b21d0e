/*
 * Takes views sent to an actor channel one at a time, stores each as the fragment's selected
 * option and applies that selection. The root view is made clickable again only when the loop was
 * built with clickable set to true.
 */
package app.charge.vip

import android.view.View
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

internal class ViewClickableLoop(
    private val rootView: View,
    private val clickable: Boolean,
    private val selectCallback: ChargeVipFragment,
) {
    // Selects each received option in turn, pausing briefly before the view is clickable again
    @Suppress("MagicNumber")
    suspend fun ActorScope<View>.runClickableLoop() {
        for (view in channel) {
            // Every view sent must be a PriceOptionView, or the cast throws and the loop stops.
            val optionView = view as PriceOptionView
            selectCallback.selectedView = optionView
            selectCallback.selectOption(optionView)
            delay(500L)
            if (clickable) {
                rootView.isClickable = true
            }
        }
    }
}
