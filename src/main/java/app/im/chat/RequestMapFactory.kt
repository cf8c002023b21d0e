/*
 * Creates concurrent maps from request id to response callback, with one shared factory instance
 * in the companion.
 */
package app.im.chat

import app.im.activity.ResponseCallback
import java.util.concurrent.ConcurrentHashMap

class RequestMapFactory {
    fun create(): ConcurrentHashMap<Long, ResponseCallback> = ConcurrentHashMap()
    companion object {
        val FACTORY = RequestMapFactory()
    }
}
