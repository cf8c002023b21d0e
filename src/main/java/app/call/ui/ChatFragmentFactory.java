/*
 * Builds a ContactInfoFragment for a chat by serializing the chat protobuf into the fragment's
 * arguments under the key "chat". The shared INSTANCE keeps no state, so one object serves every
 * call.
 */
package app.call.ui;

import android.os.Bundle;

import pb.Conversation;

import app.account.dialog.ContactInfoFragment;
import kotlin.jvm.functions.Function1;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatFragmentFactory extends Lambda implements Function1 {
    public static final ChatFragmentFactory INSTANCE = new ChatFragmentFactory();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object receiver) {
        Conversation.Chat chat = (Conversation.Chat) receiver;
        Intrinsics.checkNotNullParameter(chat, "$receiver");
        Intrinsics.checkNotNullParameter(chat, "chat");
        Fragment fragment = new ContactInfoFragment();
        // Reuse existing fragment arguments, storing the serialized chat in them
        Bundle arguments = fragment.getArguments();
        // Uses a new Bundle when the fragment has no arguments, so the chat bytes always have a
        // Bundle to go into.
        if (arguments == null) {
            arguments = new Bundle();
        }
        Intrinsics.checkNotNullExpressionValue(arguments, "(arguments ?: Bundle())");
        // Whatever reads this fragment's arguments has to look under "chat" and parse the bytes
        // back into a Conversation.Chat.
        arguments.putByteArray("chat", chat.toByteArray());
        fragment.setArguments(arguments);
        return fragment;
    }

    public ChatFragmentFactory() {
        super(1);
    }
}
