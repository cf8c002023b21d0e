package app.chat.message;

import android.content.Context;

import app.base.Navigator;
import app.chat.ConversationFeature;
import app.call.ui.ConversationSessionActions;
import app.im.chat.IMViewModel;

import f0.o.d.m;

import h0.j.a.e.i0.i;

import java.util.ArrayList;
import java.util.Iterator;

import l0.n;
import l0.t.b.p;
import l0.t.c.h_2;
import l0.t.c.j;
import l0.t.c.w;
import l0.x.c;

import pb.Conversation;

/**
 * Opens an image preview over every image message in the clicked message's chat, starting at the
 * clicked image.
 */
public final class ChatImageClickFunction extends h_2 implements p {
    @Override
    public Object k(Object obj, Object obj2) {
        Context context = (Context) obj;
        Conversation.ChatMessage message = (Conversation.ChatMessage) obj2;
        MessageListFragment fragment = (MessageListFragment) this.b_4;
        IMViewModel viewModel = fragment.getChatViewModel();
        Iterable chatMessages = viewModel.messageRepository.getMessages(message.getChatId());

        // Image messages that carry at least one usable url
        ArrayList<Conversation.ChatMessage> imageMessages = new ArrayList<>();
        for (Object item : chatMessages) {
            Conversation.ChatMessage candidate = (Conversation.ChatMessage) item;
            boolean hasImageUrl = false;
            // Only image-type messages with an image payload and at least one non-empty url are
            // kept.
            if (candidate.hasContent() && candidate.getType() == Conversation.ChatMessageType.CMT_Image
                    && candidate.getContent().hasImage()) {
                Conversation.ChatCT_Image image = candidate.getContent().getImage();
                String url = image.getUrl();
                String fullUrl = image.getFullUrl();
                String thumbnailUrl = image.getThumbnailUrl();
                hasImageUrl = (url != null && url.length() != 0)
                        || (fullUrl != null && fullUrl.length() != 0)
                        || (thumbnailUrl != null && thumbnailUrl.length() != 0);
            }
            if (hasImageUrl) {
                imageMessages.add(candidate);
            }
        }

        // Prefer url, then full url, then thumbnail url
        ArrayList<String> imageUrls = new ArrayList<>(i.d0(imageMessages, 10));
        for (Conversation.ChatMessage imageMessage : imageMessages) {
            Conversation.ChatCT_Image image = imageMessage.getContent().getImage();
            String url = image.getUrl();
            String selectedUrl;
            if (url != null && url.length() != 0) {
                selectedUrl = image.getUrl();
            } else {
                String fullUrl = image.getFullUrl();
                if (fullUrl != null && fullUrl.length() != 0) {
                    selectedUrl = image.getFullUrl();
                } else {
                    selectedUrl = image.getThumbnailUrl();
                }
            }
            imageUrls.add(selectedUrl);
        }

        // Each kept message always yields a non-empty choice, so this filter drops nothing. urls
        // therefore stays index-aligned with imageMessages, which the start index below depends
        // on.
        ArrayList<String> nonEmptyUrls = new ArrayList<>();
        for (String candidateUrl : imageUrls) {
            if (candidateUrl != null && candidateUrl.length() != 0) {
                nonEmptyUrls.add(candidateUrl);
            }
        }
        ArrayList<String> urls = new ArrayList<>(nonEmptyUrls);
        // No thumbnails are passed to the preview.
        ArrayList<String> thumbnails = new ArrayList<>();

        // Example: with image messages [A, B, C] and a click on B, index is 1. If the clicked
        // message is not among them, for instance because it has no usable url, index is -1.
        int index = 0;
        Iterator<Conversation.ChatMessage> iterator = imageMessages.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (iterator.next().getMessageId() == message.getMessageId()) {
                break;
            }
            index++;
        }

        ConversationSessionActions dependency = ConversationFeature.dependency;
        // The dependency must be set before any image click.
        if (dependency == null) {
            j.k("dependency");
            throw null;
        }
        m preview = dependency.createImagePreview(urls, thumbnails, index, false, 0L);
        Navigator navigator = fragment.getNavigator();
        // Without a navigator the click does nothing.
        if (navigator != null) {
            i.p2(navigator, preview, null, 2, null);
        }
        return n.a;
    }

    /**
     * The name and signature must keep matching onChatImageClick in MessageListFragment.
     */
    @Override
    public final String a() {
        return "onChatImageClick";
    }

    @Override
    public final c i() {
        return w.a(MessageListFragment.class);
    }

    @Override
    public final String l() {
        return "onChatImageClick(Landroid/content/Context;Lpb/Conversation$ChatMessage;)V";
    }

    protected ChatImageClickFunction() {
        super(0, null);
    }
}
