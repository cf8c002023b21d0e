/*
 * A chat screen fragment on top of BaseSessionFragment. It gets its Conversation.Chat from the
 * chat2 lazy created in the constructor, so loadChatInfo parses the argument bytes on the first
 * call and reuses that result afterwards. After the base class has set up the view, onViewCreated
 * hides the add-friend, voice call and video call controls. Each of those views is looked up
 * through findChildView, which caches views by id in viewCache20 until onDestroyView clears the
 * cache.
 */
package app.account.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import app.session.chat.ui.BaseSessionFragment;
import app.ui.ids.ViewIds;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import pb.Conversation;

public final class ContactInfoFragment extends BaseSessionFragment {
    /**
     * Parsing waits for the first getValue, so requireArguments is not called during construction;
     * if no arguments are attached at that point, requireArguments throws IllegalStateException.
     */
    public final Lazy chat2;
    /**
     * A raw map from boxed view id to View; it stays null until the first findChildView call
     * creates it.
     */
    public HashMap viewCache20;
    public static final Companion companion = new Companion(null);

    // Lazily parses the chat passed in the fragment arguments
    private final class ChatLoader extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            Conversation.Chat chat;
            try {
                // Bytes that do not parse as a Chat are rethrown as IllegalArgumentException;
                // kotlin's lazy then stays uninitialised, so the next getValue tries to parse
                // again.
                chat = Conversation.Chat.parseFrom(requireArguments().getByteArray("chat"));
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw new IllegalArgumentException(e);
            }
            Intrinsics.checkExpressionValueIsNotNull(chat, "Chat.parseFrom(requireAr\u2026s().getByteArray(\"chat\"))");
            return chat;
        }

        public ChatLoader() {
            super(0);
        }
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each lookup passes through checkExpressionValueIsNotNull, so a layout that lacks one of
        // these ids throws before any later control is hidden.
        View addFriend = (TextView) findChildView(ViewIds.addFriend);
        Intrinsics.checkExpressionValueIsNotNull(addFriend, "addFriend");
        addFriend.setVisibility(View.GONE);
        View sendCall = (ImageView) findChildView(ViewIds.sendCall);
        Intrinsics.checkExpressionValueIsNotNull(sendCall, "sendCall");
        sendCall.setVisibility(View.GONE);
        View sendVideo = (ImageView) findChildView(ViewIds.sendVideo);
        Intrinsics.checkExpressionValueIsNotNull(sendVideo, "sendVideo");
        sendVideo.setVisibility(View.GONE);

    }

    @Override
    public View findChildView(int id) {
        if (this.viewCache20 == null) {
            this.viewCache20 = new HashMap();
        }

        View localView1 = (View) this.viewCache20.get(id);
        // A null from the map means either that there is no entry yet or that a null was cached
        // earlier; both cases fall through to a fresh findViewById.
        if (localView1 == null) {
            View localView2 = getView();
            // getView is null before onCreateView and after the view is destroyed; this returns
            // null without caching anything, so a later call can still find the view.
            if (localView2 == null) {
                return null;
            }
            localView1 = localView2.findViewById(id);
            this.viewCache20.put(id, localView1);
        }
        return localView1;

    }

    @Override
    public Conversation.Chat loadChatInfo() {
        // Every call after the first successful one returns the same parsed Chat instance.
        return (Conversation.Chat) chat2.getValue();
    }

    @Override
    public void clearViewCache() {
        if (viewCache20 != null) {
            viewCache20.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super.onDestroyView(), so the next lookup starts again from the current
        // root view.
        clearViewCache();
    }

    public ContactInfoFragment() {
        super();
        this.chat2 = LazyKt.lazy(new ChatLoader());
    }
}
