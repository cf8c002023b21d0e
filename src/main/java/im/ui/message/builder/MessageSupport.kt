package im.ui.message.builder

import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.chat.message.VoicePlayerState
import app.model.UserInfo
import app.res.ids.Utils
import app.session.chat.ConversationModule
import app.storage.MmkvStorage
import pb.Conversation
import pb.User

/** How an image bubble fits its picture. */
val ImageScaleType = ImageView.ScaleType.FIT_CENTER

/** How a location bubble fits its map. */
val LocationMapType = ImageView.ScaleType.CENTER_CROP

/** A short description of a message for logs. */
fun Conversation.ChatMessage.describe(): String = "message $messageId of chat $chatId from $senderId, type $type"

/** The user a name card shows, as the protocol's user. */
fun User.UserInfo.toPbUser(): User.UserInfo = this

/** The protocol's user as the app's pages take it. */
fun User.UserInfo.toUserInfo(): UserInfo = UserInfo(userId, nickname, avatarUrl, isVip = isVip)

/**
 * Plays a voice bubble through the shared player of VoicePlayerState, or stops it when it is the
 * one playing; the other user's voice is marked played ("voice_play_<chat>_<hashed id>" in the
 * user's store, as the builder reads it). The playing id goes to VoicePlayerState.onPlayingIdChanged.
 */
class VoicePlayListener(
    private val builder: MessageItemBuilder,
    private val message: Conversation.ChatMessage,
    private val isMe: Boolean,
    private val currentPlayingId: String?
) : (View) -> Unit {
    override fun invoke(view: View) {
        val id = message.messageId.toString()
        VoicePlayerState.playJob?.cancel()
        VoicePlayerState.mediaPlayer?.reset()
        VoicePlayerState.playingMessage = null
        if (currentPlayingId == id) {
            VoicePlayerState.onPlayingIdChanged?.invoke(null)
            return
        }
        if (!isMe) {
            ConversationModule.dependency.userId?.let { MmkvStorage.mmkvForId(it) }
                ?.putBoolean("voice_play_${message.chatId}_${Utils.hashKey(id)}", true)
        }
        val player = VoicePlayerState.mediaPlayer ?: MediaPlayer().also { VoicePlayerState.mediaPlayer = it }
        try {
            player.setDataSource(builder.context, android.net.Uri.parse(message.content.voice.url))
            player.setOnCompletionListener {
                VoicePlayerState.playingMessage = null
                VoicePlayerState.onPlayingIdChanged?.invoke(null)
            }
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
        } catch (e: Exception) {
            Log.e("VOICE", "cannot play ${message.describe()}", e)
            VoicePlayerState.onPlayingIdChanged?.invoke(null)
            return
        }
        VoicePlayerState.playingMessage = message
        VoicePlayerState.onPlayingIdChanged?.invoke(id)
    }
}
