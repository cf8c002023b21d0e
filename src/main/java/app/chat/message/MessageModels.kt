package app.chat.message

import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.config.GiftResult
import app.ui.ids.ViewIds
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import com.cupidwell.R
import pb.Conversation
import pub.fury.im.features.conversation.session.message.epoxy.MessageVoiceText

/**
 * A bubble of the chat's message list, as im.ui.message.builder.MessageItemBuilder builds them: the
 * other user's messages on the left, the signed-in user's on the right. Models are equal when they
 * show the same thing, so Epoxy rebinds only changed bubbles.
 */
abstract class MessageModel : EpoxyModel<View>() {
    var isMe = false
    var avatarUrl: String? = null
    var isSelf = false
    private var clickListener: ((View) -> Unit)? = null
    private var longClickListener: ((View) -> Boolean)? = null

    fun onClick(listener: (View) -> Unit) {
        clickListener = listener
    }

    fun onLongClick(listener: (View) -> Boolean) {
        longClickListener = listener
    }

    /** Whether the other user's avatar stands beside it (not for the centred notices and dividers). */
    protected open val withAvatar = true

    /** What the bubble shows; equal models show the same. */
    protected abstract fun shown(): List<Any?>

    override fun getDefaultLayout() = R.layout.item_message_text

    override fun bind(view: View) {
        (view as LinearLayout).gravity = if (isMe) Gravity.END else Gravity.START
        // the other user's avatar beside the bubble; MessageListFragment makes a tap open their profile
        val avatar = view.findViewById<ImageView>(ViewIds.avatar)
        avatar.visibility = if (isMe || !withAvatar) View.GONE else View.VISIBLE
        if (avatar.visibility == View.VISIBLE) Glide.with(avatar).load(avatarUrl).placeholder(R.drawable.bg_avatar_placeholder).circleCrop().into(avatar)
        val bubble = view.getChildAt(1)
        bubble.setOnClickListener { clickListener?.invoke(it) }
        bubble.setOnLongClickListener { longClickListener?.invoke(it) ?: false }
    }

    protected fun View.showText(text: CharSequence?) {
        findViewById<TextView>(ViewIds.content).text = text
    }

    protected fun View.showImage(url: String?, scaleType: ImageView.ScaleType) {
        val image = findViewById<ImageView>(ViewIds.image)
        image.scaleType = scaleType
        if (url.isNullOrEmpty()) image.setImageResource(R.drawable.bg_message_image) else
            Glide.with(image).load(url).placeholder(R.drawable.bg_message_image).into(image)
    }

    override fun equals(other: Any?) = other is MessageModel && other.javaClass == javaClass &&
        other.id() == id() && other.isMe == isMe && other.shown() == shown()

    override fun hashCode() = shown().hashCode()
}

class TextMessageModel : MessageModel() {
    var text: String? = null
    override fun shown() = listOf(text)
    override fun bind(view: View) {
        super.bind(view)
        view.showText(text)
    }
}

/** The greeting a user sends when saying hi (or hi back). */
class HiMessageModel : MessageModel() {
    var nickname: String? = null
    var text: String? = null
    override fun shown() = listOf(nickname, text)
    override fun bind(view: View) {
        super.bind(view)
        view.showText(text)
    }
}

/** A notice of the server or a recalled message, centred. */
class SystemMessageModel : MessageModel() {
    var text: String? = null
    override val withAvatar = false
    override fun shown() = listOf(text)
    override fun bind(view: View) {
        super.bind(view)
        (view as LinearLayout).gravity = Gravity.CENTER_HORIZONTAL
        view.showText(text)
    }
}

/** The divider before a message sent more than two minutes after the one before it. */
class TimeSliceModel : MessageModel() {
    /** Seconds since the epoch. */
    var sendTime = 0L
    override val withAvatar = false
    override fun shown() = listOf(sendTime)
    override fun bind(view: View) {
        super.bind(view)
        (view as LinearLayout).gravity = Gravity.CENTER_HORIZONTAL
        view.showText(DateUtils.formatDateTime(view.context, sendTime * 1000, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME))
    }
}

class VoiceMessageModel : MessageModel() {
    /** Seconds. */
    var duration = 0
    /** The signed-in user has played it. */
    var userPlayed = false
    var playing = false
    var playListener: ((View) -> Unit)? = null
    override fun shown() = listOf(duration, userPlayed, playing)
    override fun getDefaultLayout() = R.layout.item_message_voice
    override fun bind(view: View) {
        super.bind(view)
        val voice = view.findViewById<MessageVoiceText>(ViewIds.voice)
        voice.direction = if (isMe) 1 else 0
        voice.duration = duration
        voice.playing = playing
        voice.isSelected = userPlayed || isMe
        voice.refreshDrawable()
        voice.setOnClickListener { playListener?.invoke(it) }
    }
}

class ImageMessageModel : MessageModel() {
    var thumbnailUrl: String? = null
    var width = 0
    var height = 0
    var scaleType = ImageView.ScaleType.FIT_CENTER
    override fun shown() = listOf(thumbnailUrl, width, height)
    override fun getDefaultLayout() = R.layout.item_message_image
    override fun bind(view: View) {
        super.bind(view)
        view.showImage(thumbnailUrl, scaleType)
        view.showText(null)
    }
}

class LocationMessageModel : MessageModel() {
    var desc: String? = null
    var mapImageUrl: String? = null
    var mapType = ImageView.ScaleType.CENTER_CROP
    override fun shown() = listOf(desc, mapImageUrl)
    override fun getDefaultLayout() = R.layout.item_message_image
    override fun bind(view: View) {
        super.bind(view)
        view.showImage(mapImageUrl, mapType)
        view.showText(desc)
    }
}

/** A sent gift: its name from the gift list, and the sender's note. */
class GiftMessageModel : MessageModel() {
    var giftSpecs: List<GiftResult> = emptyList()
    var giftId: String? = null
    var desc: String? = null
    override fun shown() = listOf(giftId, desc)
    override fun bind(view: View) {
        super.bind(view)
        val name = giftSpecs.firstOrNull { it.sn == giftId }?.title ?: giftId
        view.showText(view.context.getString(R.string.message_gift, name) + if (desc.isNullOrEmpty()) "" else "\n$desc")
    }
}

/** The other user asks for a gift; the secondary action offers to send it. */
class AskGiftMessageModel : MessageModel() {
    var giftId: String? = null
    var giftNum = 0L
    var desc: String? = null
    private var secondaryClick: ((View) -> Unit)? = null
    fun onSecondaryClick(listener: (View) -> Unit) {
        secondaryClick = listener
    }
    override fun shown() = listOf(giftId, giftNum, desc)
    override fun bind(view: View) {
        super.bind(view)
        view.showText(view.context.getString(R.string.message_ask_gift, giftNum, giftId) + if (desc.isNullOrEmpty()) "" else "\n$desc")
        view.findViewById<View>(ViewIds.content).setOnLongClickListener { secondaryClick?.invoke(it); true }
    }
}

/** A user's card: tapping it opens that user. */
class NameCardMessageModel : MessageModel() {
    var desc: String? = null
    var cardAvatarUrl: String? = null
    private var avatarClick: ((View) -> Unit)? = null
    fun onAvatarClick(listener: (View) -> Unit) {
        avatarClick = listener
    }
    override fun shown() = listOf(desc, cardAvatarUrl)
    override fun bind(view: View) {
        super.bind(view)
        view.showText(desc)
        view.findViewById<View>(ViewIds.content).setOnClickListener { avatarClick?.invoke(it) }
    }
}

/** A voice or video call and how it ended. */
class VoiceCallMessageModel : MessageModel() {
    var status: Conversation.ChatCallStatus? = null
    var text: String? = null
    override fun shown() = listOf(status, text)
    override fun bind(view: View) {
        super.bind(view)
        view.showText(text)
    }
}
