package app.util

import com.google.gson.Gson

object JsonHelper {
    private val gson = Gson()

    /** The app's JSON serializer. */
    fun serializer(): Gson = gson
}
