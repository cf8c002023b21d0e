package app.account.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import app.session.chat.ui.BaseSessionFragment;
import app.ui.ids.ViewIds;
import pb.Conversation;

public final class ContactInfoFragment extends BaseSessionFragment {
    public final l0.e chat2;
    public HashMap viewCache20;
    public static final Companion companion = new Companion(null);

    // Lazily parses the chat passed in the fragment arguments
    private final class ChatLoader extends l0.t.c.k implements l0.t.b.a {

        @Override
        public Object b() {
            // The arguments must hold a "chat" byte array. Parsing happens only when loadChatInfo
            // first reads chat2.
            Conversation.Chat chat = Conversation.Chat.parseFrom(P0().getByteArray("chat"));
            l0.t.c.j.b(chat, "Chat.parseFrom(requireAr\u2026s().getByteArray(\"chat\"))");
            return chat;
        }

        public ChatLoader() {
            super(0);
        }
    }

    public static final class Companion {
        public Companion(l0.t.c.f_2 marker) {
        }
    }

    /**
     * In this view, the add friend, voice call and video call controls are always hidden.
     */
    @Override
    public void G0(View view, Bundle savedInstanceState) {
        l0.t.c.j.f(view, "view");
        super.G0(view, savedInstanceState);
        View addFriend = (TextView) findChildView(ViewIds.addFriend);
        l0.t.c.j.b(addFriend, "addFriend");
        addFriend.setVisibility(View.GONE);
        View sendCall = (ImageView) findChildView(ViewIds.sendCall);
        l0.t.c.j.b(sendCall, "sendCall");
        sendCall.setVisibility(View.GONE);
        View sendVideo = (ImageView) findChildView(ViewIds.sendVideo);
        l0.t.c.j.b(sendVideo, "sendVideo");
        sendVideo.setVisibility(View.GONE);

    }

    @Override
    public View findChildView(int id) {
        // The cache is created on first use, so clearViewCache has to allow for it being null.
        if (this.viewCache20 == null) {
            this.viewCache20 = new HashMap();
        }

        View localView1 = (View) this.viewCache20.get(id);
        if (localView1 == null) {
            View localView2 = this.G;
            // With no root view there is nothing to search, and nothing is cached.
            if (localView2 == null) {
                return null;
            }
            localView1 = localView2.findViewById(id);
            // A miss from findViewById is stored as null, which is read back as a miss, so that id
            // is looked up again next time.
            this.viewCache20.put(id, localView1);
        }
        return localView1;

    }

    @Override
    public Conversation.Chat loadChatInfo() {
        return (Conversation.Chat) chat2.getValue();
    }

    @Override
    public void clearViewCache() {
        if (viewCache20 != null) {
            viewCache20.clear();
        }
    }

    @Override
    public void r0() {
        super.r0();
        // The cache is cleared after super.r0(), so the next lookup starts again from the current
        // root view.
        clearViewCache();
    }

    public ContactInfoFragment() {
        super();
        this.chat2 = h0.j.a.e.i0.i.W1(new ChatLoader());
    }
}
