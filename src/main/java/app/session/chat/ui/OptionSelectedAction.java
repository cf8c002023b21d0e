/*
 * Turns the three arguments of a question option selection (context, question message and chosen
 * answer text) into a call to the fragment's sendQuestionAnswer.
 */
package app.session.chat.ui;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import pb.Conversation;

public final class OptionSelectedAction extends Lambda implements Function3 {
    public final BaseSessionFragment fragment;

    public OptionSelectedAction(BaseSessionFragment baseSessionFragment) {
        super(3);
        this.fragment = baseSessionFragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Each argument is cast to its expected type, so a wrong type fails here with a
        // ClassCastException before the fragment is called.
        Context context = (Context) obj;
        Conversation.ChatMessage chatMessage = (Conversation.ChatMessage) obj2;
        String str = (String) obj3;
        fragment.sendQuestionAnswer(context, chatMessage, str);
        return Unit.INSTANCE;
    }
}
