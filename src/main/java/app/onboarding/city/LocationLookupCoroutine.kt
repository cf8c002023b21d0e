/*
 * Turns a Location into a city name by reverse geocoding with the fragment's locale. On the
 * fragment's coroutine context it writes the name into the city field, then either shows a failure
 * toast or stores the name in Settings.baseUrl and navigates to FbfConnectionsFragment after 700
 * ms.
 */
package app.onboarding.city

import android.location.Location
import app.common.LocaleHelper
import app.common.location.LocationHelper
import app.base.navigate
import android.widget.Toast
import app.ui.toast.Toaster
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LocationLookupCoroutine constructor(
    private val location: Location,
    private val fragment: FbfCityFragment,
) {
    suspend operator fun invoke() {
        val locale = LocaleHelper.getLocale(fragment.requireContext())

        // A null address or a null locality both become "unknown", which the check below treats as
        // a failure.
        val city = LocationHelper.getAddress(location.latitude, location.longitude, locale)?.locality
                ?: "unknown"
        val result = fragment

        withContext(result.coroutineContext) {
            // The field is filled before the check, so a failed lookup shows "unknown" there.
            result.view?.findViewById<TextInputEditText>(ViewIds.editCity)?.setText(city)
            if (city.isEmpty() || "unknown" == city) {
                Toaster.show(R.string.fbf_get_location_failed, Toast.LENGTH_LONG)
                return@withContext
            }

            Settings.baseUrl = city
            delay(700)

            result.navigator?.navigate(FbfConnectionsFragment())
        }
    }
}
