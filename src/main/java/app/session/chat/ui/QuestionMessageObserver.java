/*
 * Shows or hides question UI as the current question message changes. It needs the fragment to
 * already hold a chat. With no chat, the call ends in a NullPointerException.
 */
package app.session.chat.ui;

import androidx.lifecycle.Observer;

import app.resources.R;
import pb.Conversation;
import pub.fury.im.features.conversation.session.panel.QuestionPanel;

public final class QuestionMessageObserver<T> implements Observer<T> {
    public final BaseSessionFragment fragment;

    public QuestionMessageObserver(BaseSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        Conversation.ChatMessage chatMessage = (Conversation.ChatMessage) t;
        BaseSessionFragment baseSessionFragment = this.fragment;
        Conversation.Chat chat = baseSessionFragment.getChat();
        if (baseSessionFragment == null) {
            throw null;
        } else if (chat != null) {
            QuestionPanel questionPanel = (QuestionPanel) baseSessionFragment.findChildView(R.id.questionPanel);
            // When the panel is shown, a null message goes back to the input bar and a message
            // refreshes the options. When the panel is hidden, a message first shows the panel and
            // then the options, and a null message changes nothing.
            if (questionPanel.isShown()) {
                if (chatMessage == null) {
                    baseSessionFragment.showInputBar();
                } else {
                    baseSessionFragment.showQuestionOptions(chat, chatMessage);
                }
            } else if (chatMessage != null) {
                baseSessionFragment.showQuestionPanel();
                baseSessionFragment.showQuestionOptions(chat, chatMessage);
            }
        } else {
            throw null;
        }
    }
}
