package app.call.manager

import app.base.Navigator
import pb.Conversation

/** Opens the call screens of one kind of call (voice or video) and hands them status updates. */
interface CallEventListener {
    /** A call this user started: open the outgoing-call screen. */
    fun handleNewSend(navigation: Navigator, chatMessage: Conversation.ChatMessage)

    /** A call from another user: open the incoming-call screen. */
    fun handleNewReceive(navigation: Navigator, chatMessage: Conversation.ChatMessage)

    /** A new status of a call this user started. */
    fun handleSendStatusUpdate(navigation: Navigator, chatMessage: Conversation.ChatMessage)

    /** A new status of a call from another user. */
    fun handleReceiveStatusUpdate(navigation: Navigator, chatMessage: Conversation.ChatMessage)
}
