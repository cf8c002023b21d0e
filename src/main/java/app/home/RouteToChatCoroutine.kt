/*
 * Switches the home screen to the conversation tab, waits 200 ms, then navigates to the session
 * screen bound to the chat.
 */
package app.home

import android.content.Context
import app.call.ui.SessionFragment
import com.cupidwell.R
import kotlinx.coroutines.delay
import pb.Conversation

private suspend fun routeToChat(c: Context, fragment: HomeFragment, chat: Conversation.Chat) {

    fragment.setSelectedTab(R.id.itemConversation)

    delay(200)
    fragment.callbacks?.navigate(SessionFragment.bindChat(chat))

}
