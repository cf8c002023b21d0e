/*
 * Starts the nearby page's radar animation and its data loading, but only while the fragment
 * reports its page as visible. Loading runs in a job kept on the fragment, so a repeated
 * invocation leaves an active load alone. The container's producer returns null once the page is
 * hidden; otherwise it asks the fragment's shared model for data.
 */
package app.discover.nearby

import android.content.Context
import android.util.Log
import app.ui.ids.ViewIds
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pub.fury.im.features.discover.nearby.NearbyContainer
import pub.fury.im.features.discover.nearby.RadarThread
import pub.fury.im.features.discover.nearby.RadarView

class NearbyStartFlow(private val fragment: NearbyFragment, var context: Context? = null) {

    /** Runs the flow in the fragment's scope. */
    fun start(): Job = fragment.launch { invoke() }

    suspend operator fun invoke() {
        // Nothing to start while the page is not visible.
        if (!fragment.isPageVisible()) {
            Log.v("NEARBY", "page not visible, abort flow")
            return
        }

        val morderRadarView = fragment.view?.findViewById<RadarView>(ViewIds.radarContainer)
        morderRadarView?.let {
            // This guard keeps a second RadarThread from being created on a view whose radar is
            // already running; the flags are set before the thread starts.
            if (!it.isRadarRunning) {
                it.isRadarRunning = true
                it.radarThread = RadarThread(it).apply {
                    name = "radar"
                }
                it.radarThread!!.start()
                it.hasStarted = true
            }
        }

        // Start the loading job unless one is still running
        if (fragment.radarJob == null || fragment.radarJob!!.isCompleted || fragment.radarJob!!.isCancelled) {
            // This replaces the stored job only when the previous one has completed or been
            // cancelled.
            fragment.radarJob = fragment.launch {
                // Feed the square container with nearby data
                val view = fragment.view?.findViewById<NearbyContainer>(ViewIds.square)

                view?.apply {
                    start {
                        // Visibility is checked again each time the producer block runs, because
                        // the page may have been hidden since the flow started.
                        if (!fragment.isPageVisible()) {
                            Log.v("NEARBY", "page not visible, produce empty data")
                            return@start null
                        }
                        val model = fragment.sharedModel
                        model.getData(it)
                    }
                }
            }
        }
    }
}
