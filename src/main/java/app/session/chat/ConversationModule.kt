package app.session.chat

import app.call.ui.ConversationSessionActions
import app.call.ui.UserIdResolver

/**
 * What the chat screen asks of the rest of the app: the one ConversationSessionActions
 * (app.call.ui.CallDependencyImpl, set by MainActivity at start-up, held by UserIdResolver).
 */
object ConversationModule {
    val dependency: ConversationSessionActions get() = UserIdResolver.dependency
}
