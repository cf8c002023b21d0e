/*
 * Turns a protobuf chat message into one line of text. A message with no content gives an empty
 * string and a revoked one gives the recall label. Otherwise its type picks either the text
 * carried in its content or a string resource naming the kind.
 */
@file:JvmName("MessageLabels")

package app.home

import android.content.Context
import com.cupidwell.R
import pb.Conversation.ChatMessage
import pb.Conversation.ChatMessageType

/** A one-line label for a message (banner, chat row, analytics): its text, else the name of its kind. */
fun ChatMessage.messageLabel(context: Context): String = when {
    !hasContent() -> ""
    // Checked before the type, so a revoked text message shows the recall label rather than its
    // text.
    isRevoke -> context.getString(R.string.msg_type_label_recall)
    else -> when (type) {
        ChatMessageType.CMT_Text -> content.text.text
        ChatMessageType.CMT_Hi -> content.hi.text
        ChatMessageType.CMT_HiBack -> content.hiBack.text
        ChatMessageType.CMT_Question -> content.question.text
        // Answers carry their text in the answer field, not in a text field.
        ChatMessageType.CMT_Answer -> content.answer.answer
        ChatMessageType.CMT_Voice -> context.getString(R.string.msg_type_label_voice)
        ChatMessageType.CMT_Image -> context.getString(R.string.msg_type_label_image)
        ChatMessageType.CMT_Location -> context.getString(R.string.msg_type_label_location)
        ChatMessageType.CMT_Gift -> context.getString(R.string.msg_type_label_gift)
        ChatMessageType.CMT_GiftRequest -> context.getString(R.string.msg_type_label_gift_req)
        ChatMessageType.CMT_NameCard -> context.getString(R.string.msg_type_label_namecard)
        ChatMessageType.CMT_Call -> context.getString(R.string.msg_type_label_call)
        ChatMessageType.CMT_CallResponse -> context.getString(R.string.msg_type_label_call_resp)
        // A hidden system message gives an empty string, the same as a message without content.
        ChatMessageType.CMT_System -> if (content.system.hide) "" else content.system.text
        else -> context.getString(R.string.msg_type_label_unknown)
    }
}
