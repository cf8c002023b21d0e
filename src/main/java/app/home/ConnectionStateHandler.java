/*
 * Reacts to changes in the IM connection state for the main activity and stores the flag on it. On
 * connect, it resets the SDK's re-authorization flag, schedules its guard job and reloads the
 * current user's chat list. On disconnect, it empties the view model's chat and message caches,
 * posts empty lists to their observers and launches a login-state coroutine. After a connect, it
 * also starts a report coroutine on an IO scope and refreshes the city list, asking for location
 * first when no search values are stored.
 */
package app.home;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.city.list.CityViewModel;
import app.chat.storage.ChatStorage;
import app.permission.PermissionManager;
import app.im.activity.LoginStateCoroutine;
import app.im.chat.ChatCache;
import app.im.chat.IMSdk;
import app.im.chat.IMViewModel;
import app.im.chat.RefreshChatsAction;
import app.ui.ids.ReportCoroutine;
import app.user.login.LoginManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.Utils;
import com.cupidwell.R;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import pb.Conversation;

import pub.fury.im.features.home.MainActivity;

public final class ConnectionStateHandler extends Lambda<Unit> implements Function2<Boolean, Object, Unit> {
    public final /* synthetic */ MainActivity activity;

    public ConnectionStateHandler(MainActivity mainActivity) {
        super(2);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(Boolean obj, Object context) {
        boolean imConnected = ((Boolean) obj).booleanValue();
        Context context2 = (Context) context;
        Intrinsics.checkNotNullParameter(context2, "context");
        MainActivity mainActivity = this.activity;
        mainActivity.needsRefresh = imConnected;
        Intrinsics.checkNotNullParameter(context2, "context");
        // LoginManager is created lazily from the passed context on first use. The uid can still
        // be null, and then chat loading below is skipped.
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(context2, null);
        }
        LoginManager loginManager = LoginManager.instance;
        if (loginManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        Long userId = loginManager.getUid();
        mainActivity.setHasSession(imConnected);
        int i = 0;
        if (imConnected) {
            IMSdk imSdk = mainActivity.getImSdk();
            if (imSdk != null) {
                // A null SDK skips both the flag reset and the guard job.
                imSdk.setNeedReAuthorization(false);
                imSdk.scheduleConnectionGuardJob();
            }
            if (userId != null) {
                IMViewModel viewModel = mainActivity.getViewModel();
                long uid = userId;
                if (viewModel == null) {
                    throw null;
                }
                // When the SDK is ready, the chats stored for this uid are set with setValue,
                // which must run on the main thread. Otherwise a RefreshChatsAction for the same
                // uid goes to a loader, for example loadChatPage(0, 50, ...) for the first 50
                // chats.
                if (IMSdk.isReady) {
                    viewModel.getChatList().setValue(ChatStorage.loadChats(uid));
                } else {
                    RefreshChatsAction refreshAction = new RefreshChatsAction(viewModel, uid);
                    if (IMSdk.isReady) {
                        viewModel.refreshChatList(true, refreshAction);
                    } else {
                        viewModel.loadChatPage(0, 50, refreshAction);
                    }
                }
            }
        } else {
            IMViewModel viewModel = mainActivity.getViewModel();
            if (viewModel == null) {
                throw null;
            }
            Log.i("IMViewModel", "clear message cache and notify");
            ChatCache chatCache = viewModel.cacheManager;
            // The caches are cleared before anything is posted, so a reader that reacts to the
            // empty lists finds empty caches too.
            chatCache.chats.clear();
            chatCache.chatPool.clear();
            chatCache.getMessageCache().clear();
            // Each cached per-chat message list gets an empty list through postValue, which may be
            // called from any thread and is delivered later on the main thread.
            for (Map.Entry<Long, MutableLiveData<List<Conversation.ChatMessage>>> entry : viewModel.getMessageListCache().entrySet()) {
                entry.getValue().postValue(CollectionsKt.emptyList());
            }
            viewModel.getChatList().postValue(CollectionsKt.emptyList());
            BuildersKt.launch(mainActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new LoginStateCoroutine(mainActivity).invoke(cont));
        }
        if (imConnected) {
            // A new scope is built on each connect, with a SupervisorJob on the IO dispatcher. It
            // is not bound to the activity, and a failing child does not cancel it.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob((Job) null))),
                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new ReportCoroutine(scope).invoke(cont));
            CityViewModel viewModel2 = new ViewModelProvider(this.activity).get(CityViewModel.class);
            // The list is refreshed directly only when keyword and cityCode are both non-empty,
            // for example "31.23" and "121.47". If either is empty, location is requested, and
            // LocationUpdateHandler fills both fields and then refreshes.
            if (((viewModel2.keyword.length() == 0) ? 1 : i) == 0 && !(viewModel2.cityCode.length() == 0)) {
                viewModel2.onRefresh();
            } else {
                // Ask for location permission before matching by location.
                PermissionManager permissionManager = PermissionManager.INSTANCE;
                Application application = Utils.getApp();
                Intrinsics.checkNotNullExpressionValue(application, "Utils.getApp()");
                String string = Utils.getApp().getString(R.string.permission_location_match);
                Intrinsics.checkNotNullExpressionValue(string, "Utils.getApp().getString…ermission_location_match)");
                // Not required (the default), and not cancelable.
                permissionManager.requestLocation(application, string, false, false, new LocationUpdateHandler(viewModel2));
            }
        }
        return Unit.INSTANCE;
    }
}
