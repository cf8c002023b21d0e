package im.ui.message.builder

import android.content.Context
import app.config.GiftResult
import com.airbnb.epoxy.EpoxyController
import pb.Conversation

/** Turns a chat's messages into the Epoxy models of its list (MessageItemBuilder). */
interface MessageBuilder {
    fun setup(controller: EpoxyController, giftSpecs: List<GiftResult>, context: Context, selfChecker: (() -> Boolean)?)

    fun insertTimeSlices(messages: List<Conversation.ChatMessage>): List<Conversation.ChatMessage>

    fun buildItem(
        message: Conversation.ChatMessage,
        fullMessages: List<Conversation.ChatMessage>,
        isSelfMessage: Boolean,
        currentPlayingVoiceMessageId: String?
    )
}
