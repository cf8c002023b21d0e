package app.common.location

import android.location.Location

/** The last location the app got; null until a location fix arrived. */
object LocationHolder {
    @Volatile
    private var last: Location? = null

    fun location(): Location? = last

    fun update(location: Location) {
        last = location
    }
}
