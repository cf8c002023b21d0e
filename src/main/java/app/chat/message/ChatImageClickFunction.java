/*
 * Opens an image preview when an image message is tapped, as a function reference bound to a
 * MessageListFragment. It reads the chat's current message list from the view model and keeps
 * image messages that carry any non-empty url. It then picks one url per message, finds the tapped
 * message's position among them and asks UserIdResolver.dependency for a preview fragment. The
 * fragment's navigator shows that preview. The name, owner and signature describe
 * onChatImageClick.
 */
package app.chat.message;

import android.content.Context;

import app.base.Navigator;
import app.call.ui.ConversationSessionActions;
import app.call.ui.UserIdResolver;
import app.im.chat.IMViewModel;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import pb.Conversation;

public final class ChatImageClickFunction extends FunctionReference implements Function2 {
    @Override
    public Object invoke(Object obj, Object obj2) {
        Context context = (Context) obj;
        Conversation.ChatMessage message = (Conversation.ChatMessage) obj2;
        MessageListFragment fragment = (MessageListFragment) this.receiver;
        IMViewModel viewModel = fragment.getChatViewModel();
        // The LiveData value is iterated without a null check, so the chat's message list must
        // already be loaded when an image is tapped.
        Iterable chatMessages = viewModel.getMessageListLive(message.getChatId()).getValue();

        // Image messages that carry at least one usable url
        ArrayList<Conversation.ChatMessage> imageMessages = new ArrayList<>();
        for (Object item : chatMessages) {
            Conversation.ChatMessage candidate = (Conversation.ChatMessage) item;
            boolean hasImageUrl = false;
            // A message qualifies only if it has content, is typed CMT_Image and holds an image;
            // one whose only url is the thumbnail still qualifies.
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
        ArrayList<String> imageUrls = new ArrayList<>(imageMessages.size());
        for (Conversation.ChatMessage imageMessage : imageMessages) {
            Conversation.ChatCT_Image image = imageMessage.getContent().getImage();
            String url = image.getUrl();
            String selectedUrl;
            // Example: an empty url with full url "b" selects "b"; if url and full url are both
            // empty, the thumbnail url is taken.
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

        // Every kept message has at least one non-empty url and the first non-empty one was
        // chosen, so this filter drops none and urls stays aligned by position with imageMessages.
        ArrayList<String> nonEmptyUrls = new ArrayList<>();
        for (String candidateUrl : imageUrls) {
            if (candidateUrl != null && candidateUrl.length() != 0) {
                nonEmptyUrls.add(candidateUrl);
            }
        }
        ArrayList<String> urls = new ArrayList<>(nonEmptyUrls);
        // The thumbnail list is passed empty, so the preview gets only the chosen urls.
        ArrayList<String> thumbnails = new ArrayList<>();

        // The index is the tapped message's position among image messages, matched by message id;
        // for example the third image gives 2, and a message that is not found gives -1.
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

        // The preview needs this dependency; if it is unset, the tap fails with an
        // uninitialized-property exception before anything is shown.
        ConversationSessionActions dependency = UserIdResolver.dependency;
        if (dependency == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dependency");
            throw null;
        }
        Fragment preview = dependency.createSelectionFragment(urls, thumbnails, index, false, 0L);
        Navigator navigator = fragment.getNavigator();
        // Without a navigator the preview fragment is built but never shown.
        if (navigator != null) {
            navigator.navigate(preview, null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "onChatImageClick";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MessageListFragment.class);
    }

    @Override
    public final String getSignature() {
        return "onChatImageClick(Landroid/content/Context;Lpb/Conversation$ChatMessage;)V";
    }

    /**
     * Unbound form with arity 0 and no receiver; invoke reads the fragment from the receiver, so
     * only the bound constructor below yields a usable handler.
     */
    protected ChatImageClickFunction() {
        super(0, null);
    }

    /**
     * Arity 2 matches invoke's (context, message) arguments, and the fragment is the receiver.
     */
    public ChatImageClickFunction(MessageListFragment fragment) {
        super(2, fragment);
    }
}
