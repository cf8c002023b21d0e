package app.common

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object LocaleHelper {
    /** The language the app's resources are shown in. */
    fun getLocale(context: Context): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
}
