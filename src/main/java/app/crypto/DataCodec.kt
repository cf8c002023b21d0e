package app.crypto

import android.content.Context
import android.util.Base64

object DataCodec {
    /** The request parameters (JSON) as the "__data" part of an upload carries them: Base64 of the UTF-8 text. */
    fun encode(context: Context, json: String): String = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
}
