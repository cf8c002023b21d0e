/*
 * Lets Kotlin code await the Java interface's methods that take a continuation: each wrapper
 * passes its own continuation in as the last argument, so the call finishes either at once with
 * the method's return value or later when the method resumes it.
 */
package app.call.ui

import android.content.Context
import app.base.Navigator
import app.im.chat.CallManager
import app.im.chat.IMViewModel
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import pb.Conversation

// The suspending members of the Java interface ConversationSessionActions, as Kotlin callers call them.

suspend fun ConversationSessionActions.queryUserInfo(context: Context, navigator: Navigator, userId: Long, source: String) =
    suspendCoroutineUninterceptedOrReturn<Any?> { queryUserInfo(context, navigator, userId, source, it) } as app.common.error.Either<*, *>?

suspend fun ConversationSessionActions.refreshSession() {
    // The method's return value, or its suspended marker, goes straight back, so this wrapper
    // waits until that continuation is resumed.
    suspendCoroutineUninterceptedOrReturn<Unit> { refreshSession(it) }
}

suspend fun ConversationSessionActions.sendChatMessage(context: Context, navigator: Navigator, callManager: CallManager, imViewModel: IMViewModel, chat: Conversation.Chat) {
    suspendCoroutineUninterceptedOrReturn<Unit> { sendChatMessage(context, navigator, callManager, imViewModel, chat, it) }
}

suspend fun ConversationSessionActions.sendChatMessageWithLabel(context: Context, navigator: Navigator, callManager: CallManager, imViewModel: IMViewModel, chat: Conversation.Chat) {
    suspendCoroutineUninterceptedOrReturn<Unit> { sendChatMessageWithLabel(context, navigator, callManager, imViewModel, chat, it) }
}
