/*
 * A suspend function object that submits an answer through SessionModel for the setup's message,
 * identified by its chat and message IDs. It then reloads that chat's messages, passing true as
 * the third argument.
 */
package app.session.chat.ui

import app.im.chat.IMViewModel
import kotlin.coroutines.Continuation

class QuestionAnsweredJob(
    private val setup: ChatSetupAction,
    private val viewModel: IMViewModel
) : suspend () -> Unit {
    /** As ChatSetupAction hands it over, with the unused completion of the compiled form. */
    constructor(setup: ChatSetupAction, viewModel: IMViewModel, completion: Continuation<*>?) : this(setup, viewModel)

    override suspend operator fun invoke() {
        SessionModel.submitAnswer(
            setup.ui,
            viewModel,
            setup.message.chatId,
            setup.message.messageId,
            setup.message
        )
        // The reload starts only after submitAnswer returns, and it runs through the UI's
        // runOnMain.
        setup.ui.runOnMain {
            loadMessagesIfNeeded(setup.chat.chatId, setup.chat.user.userId, true, null)
        }
    }
}
