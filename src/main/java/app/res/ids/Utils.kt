package app.res.ids

import java.security.MessageDigest

object Utils {
    /** The MD5 of [raw] in lower-case hex, a fixed-length key for stores that keep it. */
    @JvmStatic
    fun hashKey(raw: String): String =
        MessageDigest.getInstance("MD5").digest(raw.toByteArray()).joinToString("") { "%02x".format(it) }
}
