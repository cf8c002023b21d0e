package app.common.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/** Gets a location fix for features that need one; the caller holds the location permission. */
@SuppressLint("MissingPermission")
object LocationHelper {
    private var manager: LocationManager? = null
    private var listener: LocationListener? = null

    /**
     * Answers with the last known location, else with the next network fix; null when the
     * location service cannot be asked.
     */
    fun fetchLocation(context: Context, callback: (Location?) -> Unit) {
        val manager = context.getSystemService(LocationManager::class.java)
        val last = try {
            manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            return callback(null)
        }
        if (last != null) {
            LocationHolder.update(last)
            return callback(last)
        }
        stop()
        val listener = LocationListener { location ->
            stop()
            LocationHolder.update(location)
            callback(location)
        }
        this.manager = manager
        this.listener = listener
        try {
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        } catch (e: Exception) {
            stop()
            callback(null)
        }
    }

    /** Stops waiting for a fix. */
    fun stop() {
        listener?.let { manager?.removeUpdates(it) }
        listener = null
    }
}
