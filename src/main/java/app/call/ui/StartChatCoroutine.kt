/*
 * Waits 50 ms, then navigates the session to the Fragment that callback returns for chat.
 */
package app.call.ui

import androidx.fragment.app.Fragment
import app.base.navigate
import kotlinx.coroutines.delay
import pb.Conversation

suspend fun ChatArrivedLauncher.startChat(chat: Conversation.Chat) {
    delay(50)
    session.navigator.navigate(callback(chat) as Fragment)
}
