package app.session.chat.ui;

import android.content.Context;

import pb.Conversation;

/**
 * Receives context, question message and chosen option text, in that order. All three must be
 * non-null before they are handed to sendQuestionAnswer.
 */
public final class OptionSelectedAction extends l0.t.c.k implements l0.t.b.q {
    public final BaseSessionFragment fragment;

    public OptionSelectedAction(BaseSessionFragment baseSessionFragment) {
        super(3);
        this.fragment = baseSessionFragment;
    }

    @Override
    public Object h(Object obj, Object obj2, Object obj3) {
        Context context = (Context) obj;
        Conversation.ChatMessage chatMessage = (Conversation.ChatMessage) obj2;
        String str = (String) obj3;
        l0.t.c.j.f(context, "context");
        l0.t.c.j.f(chatMessage, "question");
        l0.t.c.j.f(str, "option");
        fragment.sendQuestionAnswer(context, chatMessage, str);
        return l0.n.a;
    }
}
