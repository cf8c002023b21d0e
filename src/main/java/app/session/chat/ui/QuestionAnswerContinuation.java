/*
 * Suspend block that runs when sending a question answer goes wrong. A fresh instance is made by
 * create for each call, and create binds the incoming argument as result. The running instance
 * then shows result in a toast, logs its message and restores the question message's state in the
 * view model, so the user can answer again.
 */
package app.session.chat.ui;

import android.util.Log;

import app.account.AccountEntity;
import app.common.ui.ToastsKt;
import app.im.chat.IMViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import pb.Conversation;

@DebugMetadata(c = "pub.fury.im.features.conversation.session.clean.SessionModel$onQuestionAnswered$1$1", f = "SessionModel.kt", l = {}, m = "invokeSuspend")
public final class QuestionAnswerContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatSetupAction context;
    public final IMViewModel viewModel;

    // This field is set only by create, and invoke always goes through create, so the instance
    // that runs invokeSuspend has it set.
    public AccountEntity result;

    public QuestionAnswerContinuation(ChatSetupAction chatSetupAction, IMViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.context = chatSetupAction;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The copy keeps the same action and view model, so each call gets its own result without
        // changing this instance.
        QuestionAnswerContinuation continuation = new QuestionAnswerContinuation(this.context, viewModel, completion);
        continuation.result = (AccountEntity) obj;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invoke(Object accountEntity, Object completion) {
        // Unit is passed as the resume value because the block has no suspension points; its work
        // is done in one invokeSuspend call.
        return ((QuestionAnswerContinuation) (Object) create(accountEntity, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resume value is a failed Result, this rethrows its exception, and neither the
        // toast nor the restore runs.
        ResultKt.throwOnFailure(obj);
        ToastsKt.showToast(result, false);
        Log.e("QUESTION", "send answer failed: " + result.getMessage());
        // Put the question back so that it can be answered again
        long chatId = this.context.message.getChatId();
        long messageId = this.context.message.getMessageId();
        Conversation.ChatMessage message = this.context.message;
        StringBuilder builder = new StringBuilder("restore question state ");
        Conversation.ChatMessageContent content = message.getContent();
        Conversation.ChatCT_Question question = content.getQuestion();
        Log.d("QUESTION", builder.append(question.getText()).toString());
        // The restore uses the chat id, message id and message of the ChatSetupAction that started
        // the send, so it targets exactly the question that was answered.
        this.viewModel.restoreQuestionState(chatId, messageId, message);
        return Unit.INSTANCE;
    }
}
