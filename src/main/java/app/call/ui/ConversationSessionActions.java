package app.call.ui;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import pb.Conversation;

/* (parked with createPageFragment below)
import app.account.AccountPage;
*/
import app.base.Navigator;
import app.common.error.Either;
import app.config.GiftResult;
import app.im.chat.CallManager;
import app.im.chat.IMViewModel;
import app.account.AccountEntity;
import app.model.UserInfo;
import androidx.fragment.app.Fragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Session operations for a conversation. Methods taking a Continuation are suspending calls, and
 * their Object return may be a suspension marker rather than the result.
 */
public interface ConversationSessionActions {

    /* (parked: no built class calls checkCallAvailability, sendCustomMessage, switchSessionState,
       enterSession or getSessionType; their callers are in the TRTC copy, app/call/dialog)
    Object checkCallAvailability(Context context, Navigator navigator, boolean enabled, Continuation<? super Either<? extends AccountEntity, ? extends Object>> continuation);
    */

    Fragment createChatFragment(Conversation.Chat chat);

    /* (parked: nothing implements or calls createPageFragment, getCount and openPage)
    f0.o.d.m createPageFragment(AccountPage page);
    */

    Fragment createSelectionFragment(ArrayList<String> firstItems, ArrayList<String> secondItems, int mode, boolean enabled, long id);

    /*
    int getCount();
    */

    LiveData<Boolean> getOnlineStatus();

    String getSid();

    String getSource();

    /**
     * The user id is a nullable Long, so callers must handle an absent user.
     */
    Long getUserId();

    /*
    Object openPage(Context context, Navigator navigator, boolean enabled, Continuation<? super Unit> continuation);
    */

    /** The profile page of the user. */
    Fragment createFragmentFromSource(UserInfo userInfo);

    /**
     * Either results carry an AccountEntity on one side and an untyped value on the other.
     */
    Object queryUserInfo(Context context, Navigator navigator, long userId, String source, Continuation<? super Either<? extends AccountEntity, ? extends Object>> continuation);

    Object refreshSession(Continuation<? super Unit> continuation);

    Object sendChatMessage(Context context, Navigator navigator, CallManager callManager, IMViewModel imViewModel, Conversation.Chat chat, Continuation<? super Unit> continuation);

    Object sendChatMessageWithLabel(Context context, Navigator navigator, CallManager callManager, IMViewModel imViewModel, Conversation.Chat chat, Continuation<? super Unit> continuation);

    /**
     * Sends a gift-based message for the given chat and target. The count and an Integer callback
     * are passed along with it.
     */
    /*
    Object sendCustomMessage(Context context, Navigator navigator, GiftResult giftResult, long chatId, long targetUid, int count, Function1<? super Integer, Unit> callback, Continuation<? super Either<? extends AccountEntity, ? extends Object>> continuation);

    Object switchSessionState(Context context, Navigator navigator, boolean enabled, int state, Continuation<? super Unit> continuation);
    */
}
