package app.core.main.features.conversation.session.recorder

import android.util.Log
import omrecorder.PullTransport

/** Logs each chunk of the voice being recorded. */
object AudioChunkListener : PullTransport.OnAudioChunkPulledListener {
    override fun onAudioChunkPulled(chunk: ByteArray, length: Int) {
        Log.v("VOICE", "recorded $length bytes")
    }
}
