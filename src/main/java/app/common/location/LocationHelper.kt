package app.common.location

import android.location.Address
import android.location.Geocoder
import com.blankj.utilcode.util.Utils
import java.util.Locale

object LocationHelper {
    /** The address at the point, in the locale's language; null when the geocoder has none. Blocks. */
    fun getAddress(lat: Double, lon: Double, locale: Locale): Address? =
        try {
            Geocoder(Utils.getApp(), locale).getFromLocation(lat, lon, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
}
