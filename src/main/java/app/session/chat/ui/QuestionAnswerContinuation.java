package app.session.chat.ui;

import android.util.Log;

import app.account.AccountEntity;
import app.im.chat.IMViewModel;
import pb.Conversation;

/**
 * Failure path when answering a question: logs the error held in the AccountEntity and puts the
 * question message back into the view model so the user can pick an option again.
 */
@l0.q.k.a.e(c = "pub.fury.im.features.conversation.session.clean.SessionModel$onQuestionAnswered$1$1", f = "SessionModel.kt", l = {}, m = "invokeSuspend")
public final class QuestionAnswerContinuation extends l0.q.k.a.h_2 implements l0.t.b.p {
    public final ChatSetupAction context;
    public final IMViewModel viewModel;

    public AccountEntity result;

    public QuestionAnswerContinuation(ChatSetupAction chatSetupAction, IMViewModel viewModel, l0.q.d completion) {
        super(2, completion);
        this.context = chatSetupAction;
        this.viewModel = viewModel;
    }

    // Each call creates a new instance that holds the given AccountEntity as result; this
    // instance's own result field is left untouched.
    @Override
    public final l0.q.d<l0.n> t(Object obj, l0.q.d<?> completion) {
        l0.t.c.j.f(completion, "completion");
        QuestionAnswerContinuation continuation = new QuestionAnswerContinuation(this.context, viewModel, completion);
        continuation.result = (AccountEntity) obj;
        return (l0.q.d<l0.n>) (l0.q.d) continuation;
    }

    @Override
    public final Object k(Object accountEntity, Object completion) {
        return ((QuestionAnswerContinuation) (Object) t(accountEntity, (l0.q.d) completion)).v(l0.n.a);
    }

    @Override
    public final Object v(Object obj) {
        h0.j.a.e.i0.i.e3(obj);
        h0.j.a.e.i0.i.r3(result, false, 1);
        // result is dereferenced without a check, so a failure must always arrive with a non-null
        // AccountEntity.
        Log.e("QUESTION", "send answer failed: " + result.message);
        // Put the question back so that it can be answered again
        long chatId = this.context.message.getChatId();
        long messageId = this.context.message.getMessageId();
        Conversation.ChatMessage message = this.context.message;
        StringBuilder builder = h0.b.c.a.a.p("restore question state ");
        Conversation.ChatMessageContent content = message.getContent();
        l0.t.c.j.b(content, "message.content");
        Conversation.ChatCT_Question question = content.getQuestion();
        l0.t.c.j.b(question, "message.content.question");
        Log.d("QUESTION", builder.append(question.getText()).toString());
        // The ids and the message all come from the same question that ChatSetupAction prepared,
        // so the restored state matches what was sent.
        this.viewModel.restoreQuestionState(chatId, messageId, message);
        return l0.n.a;
    }
}
