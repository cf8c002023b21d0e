/*
 * Builds the step that submits an answer to a question message: it takes the IM view model,
 * prepares the question message by chat and message id, then sends to the chat with two handlers.
 */
package app.session.chat.ui;

import app.im.chat.IMViewModel;
import app.protocol.Request;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import pb.Conversation;

public final class ChatSetupAction extends Lambda implements Function1 {
    public final Request listener;
    public final Conversation.ChatMessage message;
    public final SessionModel ui;
    public final Conversation.Chat chat;

    public ChatSetupAction(SessionModel sessionUi, Conversation.ChatMessage chatMessage, Conversation.Chat chat, Request request) {
        super(1);
        this.ui = sessionUi;
        this.message = chatMessage;
        this.chat = chat;
        this.listener = request;
    }

    @Override
    public Object invoke(Object o) {
        IMViewModel viewModel = (IMViewModel) o;
        // This step runs before the send, so the question message is prepared by the time
        // sendMessageToChat starts.
        SessionModel.prepareQuestionMessage(this.ui, viewModel, this.message.getChatId(), this.message.getMessageId(), this.message);
        // The first handler, QuestionAnswerContinuation, logs a failed send and restores the
        // question state; both handlers receive this action and the same view model.
        viewModel.sendMessageToChat(this.chat, this.listener, new QuestionAnswerContinuation(this, viewModel, null), new QuestionAnsweredJob(this, viewModel, null));
        return Unit.INSTANCE;
    }
}
