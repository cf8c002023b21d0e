package app.common.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.blankj.utilcode.util.Utils
import java.util.Locale

/** Location fixes and addresses for features that need them; fixes need the location permission. */
@SuppressLint("MissingPermission")
object LocationHelper {
    private var manager: LocationManager? = null
    private var listener: LocationListener? = null

    /** The address at the point, in the locale's language; null when the geocoder has none. Blocks. */
    fun getAddress(lat: Double, lon: Double, locale: Locale): Address? =
        try {
            Geocoder(Utils.getApp(), locale).getFromLocation(lat, lon, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }

    /**
     * Answers with the newest last known location, else with the next network fix; null when the
     * location service cannot be asked.
     */
    fun fetchLocation(context: Context, callback: (Location?) -> Unit) {
        val manager = context.getSystemService(LocationManager::class.java)
        val last = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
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
