package app.common

import android.content.Context
import android.content.SharedPreferences

/** The app's preferences for the user, such as whether the recommend dialog was shown. */
fun Context.getUserPreference(): SharedPreferences = getSharedPreferences("user_preference", Context.MODE_PRIVATE)
