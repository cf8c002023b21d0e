package app.call.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.account.AccountEntity;
import app.config.GiftResult;
import app.config.PaymentConfigHolder;
import app.config.RtcChannelConfig;
import app.config.RtcConfig;
import app.gallery.GalleryFragment;
import app.base.Navigator;
import app.base.NavigatorActivity;
import app.common.error.Either;
import app.chat.message.MessageListFragment;
import app.payment.AddFriendCoroutineKt;
import app.payment.ChargeCoinsInCallCoroutine;
import app.payment.PermissionType;
import app.payment.ChargeVipCoroutine;
import app.payment.OrderStatusLogger;
import app.payment.PaymentManager;
import app.model.UserInfo;
import app.user.detail.UserDetailFragment;
import app.account.dialog.UserViewModel;
import app.user.login.LoginManager;
import app.im.chat.CallManager;
import app.im.chat.IMViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import pb.Conversation;

/**
 * Implements ConversationSessionActions on top of one NavigatorActivity, routing each action to
 * PaymentManager, LoginManager or a fragment factory.
 */
public final class CallDependencyImpl implements ConversationSessionActions {

    public final NavigatorActivity activity;

    public CallDependencyImpl(NavigatorActivity act) {
        this.activity = act;
    }


    @Override
    public Object queryUserInfo(Context context, Navigator navigator, long userId, String source, Continuation<? super Either<? extends AccountEntity, ? extends Object>> completion) {
        // Returns whatever h0 returns, including the COROUTINE_SUSPENDED marker, so the caller's
        // continuation is resumed later with the Either result.
        return AddFriendCoroutineKt.addFriend(userId, source, context, navigator, (orderInfo, purchase) -> Unit.INSTANCE, error -> Unit.INSTANCE, OrderStatusLogger.logQuery, (Continuation) completion);
    }

    @Override
    public LiveData<Boolean> getOnlineStatus() {
        // The provider is scoped to the activity, so repeated calls get the same UserViewModel and
        // the same LiveData while the activity lives.
        UserViewModel viewModel = new ViewModelProvider(this.activity).get(UserViewModel.class);
        return viewModel.dataChanged;
    }

    /* (parked with the interface's members of the TRTC copy)
    @Override
    public Object switchSessionState(Context context, Navigator navigator, boolean video, int minutes, Continuation<? super Unit> completion) {
        Object result = h0.j.a.e.i0.i.h0(new ChargeCoinsInCallCoroutine(navigator, video, minutes, context, OrderStatusLogger.logQuery, null), completion);
        // COROUTINE_SUSPENDED must be passed through untouched so the caller actually suspends.
        // Any other result is dropped and replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
    */

    /* (parked with the interface's members of the TRTC copy)
    @Override
    public Object enterSession(Context context, Navigator navigator, boolean video, Continuation<? super Unit> completion) {
        // Stays null when rtcConfig or the channel is not configured, which selects the fallback
        // price below.
        RtcChannelConfig channel = null;
        if(video) {
            PaymentManager manager = PaymentManager.INSTANCE;
            RtcConfig rtcConfig = PaymentConfigHolder.rtcConfig;
            if(rtcConfig != null) {
                channel = rtcConfig.videoChannel;
            }
            int price;
            if(channel != null) {
                price = channel.price;
            } else {
                price = 700;
            }
            // The mask 48 = 16 + 32 marks the two null arguments as "use the default value".
            Object result = PaymentManager.chargeCoins$default(manager, context, navigator, price, PermissionType.VIDEO_CALL, null, null, completion, 48);
            if(result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        } else {
            PaymentManager manager = PaymentManager.INSTANCE;
            RtcConfig rtcConfig = PaymentConfigHolder.rtcConfig;
            if(rtcConfig != null) {
                channel = rtcConfig.audioChannel;
            }
            // Audio falls back to 260 coins when no audio channel is configured, against 700 for
            // video.
            Object result = PaymentManager.chargeCoins$default(manager, context, navigator, channel != null ? channel.price : 260, PermissionType.CALL, null, null, completion, 48);
            if(result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }
    */

    /* (parked with the interface's members of the TRTC copy)
    @Override
    public Object sendCustomMessage(Context context, Navigator navigator, GiftResult result, long userId, long perUid, int giftCount, Function1<? super Integer, Unit> handleMessage, Continuation<? super Either<? extends AccountEntity, ? extends Object>> completion) {
        // The mask 320 = 64 + 256 marks the two null arguments as "use the default value".
        return PaymentManager.sendGift$default(PaymentManager.INSTANCE, context, navigator, result, userId, perUid, giftCount, null, handleMessage, null, completion, 320);
    }
    */

    @Override
    public Object sendChatMessage(Context context, Navigator navigator, CallManager callManager, IMViewModel viewModel, Conversation.Chat chat, Continuation<? super Unit> completion) {
        // This differs from sendChatMessageWithLabel only in passing true here instead of false.
        Object call = PaymentManager.INSTANCE.call(context, navigator, true, callManager, viewModel, chat, completion);
        if (call != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return call;
    }

    /* (parked with the interface's members of the TRTC copy)
    @Override
    public Object checkCallAvailability(Context context, Navigator navigator, boolean videoCall, Continuation<? super Either<? extends AccountEntity, ? extends Object>> completion) {
        PermissionType style = videoCall ? PermissionType.VIDEO_CALL : PermissionType.CALL;
        return h0.j.a.e.i0.i.h0(new ChargeVipCoroutine(context, navigator, style, style.toChargeType(), false, OrderStatusLogger.logQuery, null), completion);
    }
    */

    @Override
    public Object sendChatMessageWithLabel(Context context, Navigator navigator, CallManager callManager, IMViewModel viewModel, Conversation.Chat chat, Continuation<? super Unit> completion) {
        Object call = PaymentManager.INSTANCE.call(context, navigator, false, callManager, viewModel, chat, completion);
        if (call != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return call;
    }

    @Override
    public Fragment createFragmentFromSource(UserInfo userInfo) {
        return UserDetailFragment.newInstance(userInfo);
    }

    @Override
    public Fragment createSelectionFragment(ArrayList<String> bigUrls, ArrayList<String> smallUrls, int position, boolean streamType, long videoStartPos) {
        return GalleryFragment.Companion.newInstance(bigUrls, smallUrls, position, streamType, videoStartPos);
    }

    @Override
    public Fragment createChatFragment(Conversation.Chat chat) {
        Fragment fragment = new MessageListFragment();
        // Existing arguments are kept and extended rather than replaced.
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        // The chat is stored as serialized bytes under "chat", so the reading side must parse the
        // same key.
        arguments.putByteArray("chat", chat.toByteArray());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getSource() {
        String str="";
        return str;
    }

    @Override
    public String getSid() {
        // The shared LoginManager is created on first use and bound to this activity. Later
        // callers reuse it, whichever activity they come from.
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(this.activity, null);
        }
        LoginManager manager = LoginManager.instance;
        return manager.getSid();
    }

    @Override
    public Long getUserId() {
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(this.activity, null);
        }
        LoginManager manager = LoginManager.instance;
        return manager.getUid();
    }

    /* (parked with the interface's members of the TRTC copy)
    @Override
    public int getSessionType() {
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(this.activity, null);
        }
        LoginManager manager = LoginManager.instance;
        return manager.getPropsVersion();
    }
    */

    @Override
    public Object refreshSession(Continuation<? super Unit> completion) {
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(this.activity, null);
        }
        LoginManager manager = LoginManager.instance;
        // The suspension marker passes through. A completed refresh result is replaced by Unit.
        Object refreshProps = manager.refreshProps((Continuation) completion);
        if (refreshProps != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return refreshProps;
    }
}
