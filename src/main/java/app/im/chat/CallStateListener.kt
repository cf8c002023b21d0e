package app.im.chat

/** What a call screen tells about its call: which call message it shows and how far the call got. */
interface CallStateListener {
    /** The id of the call message the screen shows; null before it has one. */
    val messageId: Long?

    /** Both sides are in the room. */
    fun onCallConnected()

    /** The other side left the room. */
    fun onRemoteUserLeave()

    /** Time since the call was connected; null while it is not. */
    fun getElapsedMillis(): Long?
}
