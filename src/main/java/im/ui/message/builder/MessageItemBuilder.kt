/*
 * Turns a chat's protobuf messages into Epoxy view models and adds them to a controller. setup
 * stores the controller, gift specs, context and a self-check callback, and buildItem reads them,
 * so setup must run first or the lateinit fields throw UninitializedPropertyAccessException.
 * insertTimeSlices returns a copy of a message list with CMT_Time divider messages added, and
 * buildItem turns those dividers into TimeSliceModel rows. For every other message, buildItem
 * picks one model by message type and wires the host's click lambdas into it. A revoked message
 * becomes system text whatever its type, and hidden system messages and unknown types add no row.
 */
package im.ui.message.builder

import android.content.Context
import android.util.Log
import android.view.View
import app.session.chat.ConversationModule
import app.chat.message.AskGiftMessageModel
import app.chat.message.GiftMessageModel
import app.chat.message.HiMessageModel
import app.chat.message.ImageMessageModel
import app.chat.message.LocationMessageModel
import app.chat.message.NameCardMessageModel
import app.chat.message.SystemMessageModel
import app.chat.message.TextMessageModel
import app.chat.message.TimeSliceModel
import app.chat.message.VoiceCallMessageModel
import app.chat.message.VoiceMessageModel
import app.config.GiftResult
import app.res.ids.Utils
import app.resources.R
import app.storage.MmkvStorage
import com.airbnb.epoxy.EpoxyController
import com.tencent.mmkv.MMKV
import pb.Conversation
import pb.User

/**
 * Implements MessageBuilder. The fields below are shared by every buildItem call, so a value set
 * by one call, such as isSelfMessage, stays until the next call changes it.
 */
class MessageItemBuilder : MessageBuilder {
    private lateinit var controller: EpoxyController
    private lateinit var giftSpecs : List<GiftResult>

    lateinit var context: Context
        private set
    /**
     * Optional callback used only for messages whose isMe is false; when it is null, those
     * messages get isSelf = false.
     */
    private var selfChecker: (() -> Boolean)?  = null
    /**
     * Overwritten at the start of each buildItem call, so it always holds the flag passed for the
     * most recent message. It is public and the builder itself is handed to VoicePlayListener.
     */
    public var isSelfMessage: Boolean = false

    var onAvatarClick: ((Context, User.UserInfo) -> Unit)? = null
    /**
     * Host hooks stay null until assigned. Models call them with ?., so an unassigned hook does
     * nothing, and an unassigned long-click hook returns false, meaning the long press is not
     * consumed.
     */
    var onViewClick: ((View, Conversation.ChatMessage) -> Unit)? = null
    var onViewLongClick: ((View, Conversation.ChatMessage) -> Boolean)? = null
    var onMessageClick: ((Conversation.ChatMessage) -> Unit)? = null
    /**
     * Receives only the request-gift payload, not the whole message, from the secondary click of
     * an AskGiftMessageModel.
     */
    var onRequestGiftClick: ((Conversation.ChatCT_RequestGift) -> Unit)? = null
    /**
     * Receives the name-card's user after toPbUser conversion, fired by the card avatar rather
     * than the sender avatar.
     */
    var onUserInfoClick: ((User.UserInfo) -> Unit)? = null

    /**
     * Calling setup again replaces all four values. Models built afterwards use the new
     * controller, specs, context and checker.
     */
    override fun setup(
        controller: EpoxyController,
        giftSpecs: List<GiftResult>,
        context : Context,
        selfChecker: (() -> Boolean)?
    ) {
        this.controller = controller
        this.giftSpecs = giftSpecs
        this.context = context
        this.selfChecker = selfChecker
    }

    /**
     * An empty list is returned as the same instance. Any other input gets a new list, and the
     * input itself is left unchanged.
     */
    override fun insertTimeSlices(messages: List<Conversation.ChatMessage>): List<Conversation.ChatMessage> {
        if (messages.isEmpty()) {
            return messages
        }
        val displayMessages = messages.toMutableList()
        // The loop reads from the original messages but inserts into displayMessages at the same
        // index. Going from the end keeps lower indices valid, because an insertion at index i
        // only shifts positions above i, and those are already handled.
        for (index in messages.indices.reversed()) {
            val current = messages[index]
            // The first message has no previous one, so it is compared with 0. Example with
            // sendTimes 1000, 1100, 1300: index 2 gives 200 > 120, so a divider goes at 2; index 1
            // gives 100, so none; index 0 gives 1000 > 120, so a divider goes at 0. The result is
            // [T1000, m1000, m1100, T1300, m1300].
            val previous = messages.getOrNull(index - 1)
            // a time divider goes before a message sent more than two minutes after the previous one
            if (current.sendTime.toLong() - (previous?.sendTime?.toLong() ?: 0L) > 2 * 60) {
                // The divider carries only a type and a sendTime and has no messageId. For that
                // reason buildItem keys its TimeSliceModel by sendTime.
                val timeMessage = Conversation.ChatMessage.newBuilder()
                    .setType(Conversation.ChatMessageType.CMT_Time)
                    .setSendTime(current.sendTime)
                    .build()
                displayMessages.add(index, timeMessage)
            }
        }
        return displayMessages
    }

    /**
     * Adds at most one model per call. The revoke check comes before the type switch, and hidden
     * system messages and unrecognised types return without adding anything.
     */
    override fun buildItem(
        message: Conversation.ChatMessage,
        fullMessages: List<Conversation.ChatMessage>,
        isSelfMessage: Boolean,
        currentPlayingVoiceMessageId: String?

    ) {
        this.isSelfMessage = isSelfMessage
        // Revocation wins over type. The message's own type is ignored, and isMe only chooses
        // between the own-recall wording and the wording that includes the sender's nickname.
        if (message.isRevoke) {
            val text = if (message.isMe) {
                context.getString(R.string.message_recalled_by_current_user)
            } else {
                context.getString(R.string.message_recalled_by_user, message.user.nickname)
            }
            SystemMessageModel().apply {
                id(message.messageId)
                this.text = text
            }.addTo(controller)
            return
        }
        when (message.type) {
            Conversation.ChatMessageType.CMT_Time -> {
                TimeSliceModel().apply {
                    id(message.sendTime)
                    sendTime = message.sendTime
                }.addTo(controller)
            }
            Conversation.ChatMessageType.CMT_IM_Text -> {
                val isMe = message.isMe
                TextMessageModel().apply {
                    id(message.messageId)
                    this.isMe = isMe
                    avatarUrl = message.user.avatarUrl
                    // The isSelf rule repeated in each branch: a message with isMe true takes the
                    // isSelfMessage passed to this call, and any other message asks selfChecker,
                    // falling back to false when there is no checker.
                    this.isSelf = if(isMe == true ){isSelfMessage} else{ selfChecker?.invoke() ?: false }
                    onLongClick {
                        return@onLongClick onViewLongClick?.invoke(it, message) ?: false
                    }

                    onClick {
                        onViewClick?.invoke(it, message)
                    }
                    text = message.content.text.text

                }.addTo(controller)
            }

            Conversation.ChatMessageType.CMT_IM_Voice -> {
                val isMe = message.isMe
                VoiceMessageModel().apply {
                    id(message.messageId)
                    this.isMe = isMe
                    avatarUrl = message.user.avatarUrl
                    duration = message.content.voice.duration.toInt()
                    this.isSelf = if(isMe == true ){isSelfMessage} else{ selfChecker?.invoke() ?: false }
                    onClick {
                        onViewClick?.invoke(it, message)

                    }

                    onLongClick {
                        return@onLongClick onViewLongClick?.invoke(it, message) ?: false
                    }

                    // without a known user there is no store, so the voice counts as not played
                    val mmkv: MMKV? = ConversationModule.dependency.userId?.let { MmkvStorage.mmkvForId(it.toLong()) }
                    // The played flag lives in the current user's MMKV store under a per-message
                    // key, and an absent key reads as false (not played).
                    val raw = message.messageId.toString()
                    val hashedKey = Utils.hashKey(raw)
                    // The key combines chatId with the hashed message id, so an id that appears in
                    // two chats gets two separate played entries.
                    val cacheKey = "voice_play_${message.chatId}_${hashedKey}"
                    val isPlayed = mmkv?.getBoolean(cacheKey, false) ?: false

                    userPlayed = isPlayed
                    // Compares this message's id as a string with the id passed into buildItem. A
                    // null currentPlayingVoiceMessageId matches nothing, so no voice row is marked
                    // as playing.
                    playing = currentPlayingVoiceMessageId == message.messageId.toString()
                    // A new listener is made on each build and captures this builder, the message,
                    // isMe and the playing id as they are at build time.
                    playListener = VoicePlayListener(this@MessageItemBuilder, message, isMe, currentPlayingVoiceMessageId)

                }.addTo(controller)
            }

            Conversation.ChatMessageType.CMT_IM_Img -> {
                val isMe = message.isMe
                ImageMessageModel().apply {
                    id(message.messageId)
                    this.isMe = isMe
                    avatarUrl = message.user.avatarUrl
                    this.isSelf = if(isMe == true ){isSelfMessage} else{ selfChecker?.invoke() ?: false }
                    thumbnailUrl = message.content.image.thumbnailUrl
                    height = message.content.image.height.toInt()
                    width = message.content.image.width.toInt()
                    scaleType = ImageScaleType
                    onLongClick {
                        return@onLongClick onViewLongClick?.invoke(it, message) ?: false
                    }
                    onClick {
                        onViewClick?.invoke(it, message)
                    }
                }.addTo(controller)
            }

            Conversation.ChatMessageType.CMT_IM_Location -> {
                val isMe = message.isMe
                LocationMessageModel().apply {
                    id(message.messageId)
                    this.isMe = isMe
                    avatarUrl = message.user.avatarUrl
                    desc = message.content.location.desc
                    mapImageUrl = message.content.location.mapImageUrl
                    this.isSelf = if(isMe){isSelfMessage} else{selfChecker?.invoke() ?: false}
                    onClick {
                        onViewClick?.invoke(it, message)
                    }
                    onLongClick {
                        return@onLongClick onViewLongClick?.invoke(it, message) ?: false
                    }
                    mapType = LocationMapType
                }.addTo(controller)
            }

            Conversation.ChatMessageType.CMT_Gift -> {
                // Copied to a local before apply because, inside apply, the name giftSpecs
                // resolves to the model's own property rather than this builder's field.
                val specs = giftSpecs
                val isMe = message.isMe
                GiftMessageModel().apply {
                    id(message.messageId)
                    this.giftSpecs = specs
                    this.isMe = isMe
                    avatarUrl = message.user.avatarUrl
                    this.isSelf = if(isMe){isSelfMessage} else{selfChecker?.invoke() ?: false}
                    onClick {
                        onViewClick?.invoke(it, message)

                    }

                    giftId = message.content.gift.giftId
                    desc = message.content.gift.desc
                }.addTo(controller)
            }

            Conversation.ChatMessageType.CMT_Hi, Conversation.ChatMessageType.CMT_HiBack -> {
                val isMe = message.isMe
                HiMessageModel().apply {
                    id(message.messageId)
                    this.isMe = isMe
                    avatarUrl = message.user.avatarUrl
                    nickname = message.user.nickname
                    this.isSelf = if(isMe){isSelfMessage} else{selfChecker?.invoke() ?: false}
                    onClick {
                        onViewClick?.invoke(it, message)
                    }
                    // The text goes by which content field is set, not by whether the type was
                    // CMT_Hi or CMT_HiBack. A hi payload is checked first, then hiBack, and when
                    // neither is set the literal "Hi" is shown.
                    text = when {
                        message.content.hasHi() -> message.content.hi.text
                        message.content.hasHiBack() -> message.content.hiBack.text
                        else -> "Hi"
                    }
                }.addTo(controller)
            }

            // Questions reuse the text model with the question text. Only a click is wired, so a
            // long press never reaches onViewLongClick.
            Conversation.ChatMessageType.CMT_IM_Question -> {
                val isMe = message.isMe
                TextMessageModel().apply {
                    id(message.messageId)
                    this.isMe = isMe
                    avatarUrl = message.user.avatarUrl
                    this.isSelf = if(isMe){isSelfMessage} else{selfChecker?.invoke() ?: false}
                    text = message.content.question.text
                    onClick {
                        onViewClick?.invoke(it, message)
                    }
                }.addTo(controller)
            }

            // Answers reuse the text model the same way, taking the answer field, again with no
            // long-click hook.
            Conversation.ChatMessageType.CMT_IM_Answer -> {
                val isMe = message.isMe
                TextMessageModel().apply {
                    id(message.messageId)
                    this.isMe = isMe
                    avatarUrl = message.user.avatarUrl
                    this.isSelf = if(isMe){isSelfMessage} else{selfChecker?.invoke() ?: false}
                    text = message.content.answer.answer
                    onClick {
                        onViewClick?.invoke(it, message)
                    }
                }.addTo(controller)
            }

            Conversation.ChatMessageType.CMT_IM_RequestGift -> {
                val isMe = message.isMe
                AskGiftMessageModel().apply {
                    id(message.messageId)
                    avatarUrl = message.user.avatarUrl
                    this.isMe = isMe
                    giftId = message.content.requestGift.giftId
                    giftNum = message.content.requestGift.giftNum
                    desc = message.content.requestGift.desc
                    this.isSelf = if(isMe){isSelfMessage} else{selfChecker?.invoke() ?: false}

                    onClick {
                        onViewClick?.invoke(it, message)
                    }

                    // The secondary click passes only the request-gift payload to the host. The
                    // primary click still goes through onViewClick with the full message.
                    onSecondaryClick {
                        onRequestGiftClick?.invoke(message.content.requestGift)
                    }
                }.addTo(controller)
            }

            Conversation.ChatMessageType.CMT_IM_NameCard -> {
                val isMe = message.isMe
                NameCardMessageModel().apply {
                    id(message.messageId)
                    this.isMe = isMe
                    avatarUrl = message.user.avatarUrl
                    desc = message.content.nameCard.desc
                    cardAvatarUrl = message.content.nameCard.avatarUrl
                    this.isSelf = if(isMe){isSelfMessage} else{selfChecker?.invoke() ?: false}

                    // The card's avatar opens the user carried inside the name card, converted
                    // with toPbUser, not the sender whose avatarUrl the row also shows.
                    onAvatarClick {
                        onUserInfoClick?.invoke(message.content.nameCard.user.toPbUser())
                    }

                    onClick {
                        onViewClick?.invoke(it, message)
                    }
                }.addTo(controller)
            }

            Conversation.ChatMessageType.CMT_ChatVideoCall -> {
                val isMe = message.isMe
                VoiceCallMessageModel().apply {
                    id(message.messageId)
                    this.isMe = isMe
                    avatarUrl = message.user.avatarUrl
                    this.isSelf = if(isMe){isSelfMessage} else{ selfChecker?.invoke() ?: false }
                    status = message.content.call.status
                    // The label comes from isVideo (video-call or voice-call string), and the call
                    // status is passed through unchanged.
                    text = if (message.content.call.isVideo) {
                        context.getString(R.string.video_call)
                    } else {
                        context.getString(R.string.voice_call)
                    }
                    onClick {
                        onViewClick?.invoke(it, message)
                    }
                    onLongClick {
                        return@onLongClick onViewLongClick?.invoke(it, message) ?: false
                    }
                }.addTo(controller)
            }

            Conversation.ChatMessageType.CMT_System -> {
                // A hidden system message returns before any model is created, so it takes no row
                // in the list.
                if (message.content.system.hide) {
                    return
                }
                SystemMessageModel().apply {
                    id(message.messageId)
                    text = message.content.system.text
                }.addTo(controller)
            }

            else -> {
                // Unknown types are logged under the tag IM/UI with their describe() output and
                // skipped, so they produce no row.
                Log.w("IM/UI", "Unknown type msg item: ${message.type} ${message.describe()}")
            }
        }
    }
}
