package app.session.chat.ui

import app.im.chat.IMViewModel

class QuestionAnsweredJob(
    private val setup: ChatSetupAction,
    private val viewModel: IMViewModel
) {
    suspend operator fun invoke() {
        SessionModel.submitAnswer(
            setup.ui,
            viewModel,
            setup.message.chatId,
            setup.message.messageId,
            setup.message
        )
        // Runs only after submitAnswer returns, so the reload sees the submitted answer.
        setup.ui.runOnMain {
            loadMessagesIfNeeded(setup.chat.chatId, setup.chat.user.userId, true, null)
        }
    }
}
