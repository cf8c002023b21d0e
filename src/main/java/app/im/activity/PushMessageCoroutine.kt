/*
 * Dispatches one pushed response by its type code to the activity's view model: new or recalled
 * chat messages, typing, new sessions and a status text. Each branch casts message.data to the
 * response class for its code, so a mismatched payload throws ClassCastException, and unlisted
 * codes are ignored.
 */
package app.im.activity

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.im.chat.toLogLabel
import app.protocol.Response
import com.google.protobuf.MessageLite
import pb.Conversation
import pb.Other

class PushMessageCoroutine(private val host: ImHost, private val message: Response<MessageLite>) {
    suspend fun invoke() {
        when (message.type) {
            53,
            5 -> {
                val viewModel = host.activity.viewModel
                val newMessage = (message.data as Conversation.ChatPushNewMessageResponse).chatMessage
                viewModel.newMessage.set(newMessage)
                if (newMessage.isRevoke) {
                    Log.d("IMViewModel", "on message recalled ${newMessage.messageId} ${newMessage.toLogLabel()}")
                    viewModel.applyNewMessage(newMessage.chatId, newMessage.messageId, newMessage)
                } else {
                    val lastMessageId = viewModel.cacheManager.getLastMessageId(newMessage.chatId)
                    // Fetches newer messages only if a last message id is cached, the push is
                    // newer than it and the push is not a system message: cached 100 with pushed
                    // 103 loads, while cached 0 never does.
                    if (lastMessageId > 0 && lastMessageId < newMessage.messageId && newMessage.type != Conversation.ChatMessageType.CMT_System) {
                        viewModel.loadNewMessageList(newMessage.chatId,
                            if (newMessage.isMe) newMessage.receiverId else newMessage.senderId,
                            false)
                    }
                    // Unlike the load above, this passes the sender id for the user's own messages
                    // and the receiver id otherwise.
                    viewModel.refreshChatDetail(newMessage.chatId,
                        if (newMessage.isMe) newMessage.senderId else newMessage.receiverId,
                        null)
                }
            }
            7 -> {
                val viewModel = host.activity.viewModel
                val chatId = (message.data as Conversation.ChatPushTypingResponse).chatId
                viewModel.chatIdLive.set(chatId)
            }
            13 -> {
                val viewModel = host.activity.viewModel
                val chatInfo = (message.data as Conversation.ChatPushNewSessionResponse).chatInfo
                // Republishes the chat list only when addChatIfAbsent returns true.
                if (viewModel.cacheManager.addChatIfAbsent(chatInfo)) {
                    viewModel.publishChatList(0)
                }
            }
            30 -> {
                val viewModel = host.activity.viewModel
                val status = (message.data as Other.AdvertisingNoticeResponse).content
                viewModel.statusText.set(status)
            }
        }
    }
}

/**
 * set is postValue, so updates may come from any thread and reach observers later on the main
 * thread.
 */
private fun <T> MutableLiveData<T>.set(value: T) = postValue(value)
