package app.call.ui;

import android.os.Bundle;

import pb.Conversation;

import app.account.dialog.ContactInfoFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import l0.t.c.j;

/**
 * Builds a new ContactInfoFragment for each chat.
 */
public final class ChatFragmentFactory extends Lambda implements Function1 {
    public static final ChatFragmentFactory INSTANCE = new ChatFragmentFactory();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object receiver) {
        Conversation.Chat chat = (Conversation.Chat) receiver;
        j.f(chat, "$receiver");
        j.f(chat, "chat");
        f0.o.d.m fragment = new ContactInfoFragment();
        // Reuse existing fragment arguments, storing the serialized chat in them
        Bundle arguments = fragment.g_3;
        if (arguments == null) {
            arguments = new Bundle();
        }
        j.d(arguments, "(arguments ?: Bundle())");
        // The chat is stored as serialized bytes under "chat", so later changes to the chat object
        // do not reach the fragment.
        arguments.putByteArray("chat", chat.toByteArray());
        fragment.U0(arguments);
        return fragment;
    }

    public ChatFragmentFactory() {
        super(1);
    }
}
