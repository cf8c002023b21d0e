package app.home;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.city.list.CityViewModel;
import app.common.permission.PermissionManager;
import app.im.activity.LoginStateCoroutine;
import app.im.chat.ChatCache;
import app.im.chat.IMSdk;
import app.im.chat.IMViewModel;
import app.im.chat.RefreshChatsAction;
import app.im.chat.store.ChatListStore;
import app.ui.ids.ReportCoroutine;
import app.user.login.LoginManager;

import com.cupidwell.R;

import java.util.List;
import java.util.Map;

import pb.Conversation;

import pub.fury.im.features.home.MainActivity;

public final class ConnectionStateHandler extends l0.t.c.k implements l0.t.b.p {
    public final /* synthetic */ MainActivity activity;

    public ConnectionStateHandler(MainActivity mainActivity) {
        super(2);
        this.activity = mainActivity;
    }

    @Override
    public Object k(Object obj, Object context) {
        boolean imConnected = ((Boolean) obj).booleanValue();
        Context context2 = (Context) context;
        l0.t.c.j.f(context2, "context");
        MainActivity mainActivity = this.activity;
        // Both flags always follow the latest connection state, whether it is up or down.
        mainActivity.needsRefresh = imConnected;
        l0.t.c.j.f(context2, "context");
        // The login manager is created lazily on first use with this context.
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(context2, null);
        }
        LoginManager loginManager = LoginManager.instance;
        if (loginManager == null) {
            l0.t.c.j.k("instance");
            throw null;
        }
        Long userId = loginManager.getUid();
        mainActivity.hasSession = imConnected;
        int i = 0;
        if (imConnected) {
            IMSdk imSdk = mainActivity.getImSdk();
            if (imSdk != null) {
                imSdk.needReAuthorization = false;
                imSdk.scheduleConnectionGuardJob();
            }
            if (userId != null) {
                IMViewModel viewModel = mainActivity.getViewModel();
                long uid = userId;
                if (viewModel == null) {
                    throw null;
                }
                // When ready, the stored list for uid is loaded directly; otherwise a refresh
                // action is built.
                if (IMSdk.isReady) {
                    viewModel.loadChatList(uid, ChatListStore.load(uid));
                } else {
                    RefreshChatsAction refreshAction = new RefreshChatsAction(viewModel, uid);
                    if (IMSdk.isReady) {
                        // Mask 1 puts the default in place of false, so only refreshAction is
                        // used.
                        IMViewModel.refreshChatList$default(viewModel, false, refreshAction, 1);
                    } else {
                        // Mask 3 puts the defaults in place of both 0 arguments.
                        IMViewModel.fetchChats$default(viewModel, 0, 0, refreshAction, 3);
                    }
                }
            }
        } else {
            // On disconnect every chat cache is cleared. Each cached message list and the chat
            // list then receive the same value, so observers are notified.
            IMViewModel viewModel = mainActivity.getViewModel();
            if (viewModel == null) {
                throw null;
            }
            Log.i("IMViewModel", "clear message cache and notify");
            ChatCache chatCache = viewModel.cacheManager;
            chatCache.chats.clear();
            chatCache.chatPool.clear();
            chatCache.getMessageCache().clear();
            for (Map.Entry<Long, f0.r.s<List<Conversation.ChatMessage>>> entry : viewModel.messageListCache.entrySet()) {
                entry.getValue().k(l0.o.h_2.a_4);
            }
            viewModel.chatList.k(l0.o.h_2.a_4);
            h0.j.a.e.i0.i.V1(mainActivity, null, null, new LoginStateCoroutine(mainActivity, null), 3, null);
        }
        // The report and the city refresh run only after the connection state has been applied
        // above.
        if (imConnected) {
            h0.j.a.e.i0.i.V1(h0.j.a.e.i0.i.c(d0.a.n0_2.b_4.plus(h0.j.a.e.i0.i.g(null, 1, null))), null, null,
                    new ReportCoroutine(null), 3, null);
            CityViewModel viewModel2 = (CityViewModel) this.activity.sessionViewModel.getValue();
            // Refresh only when both keyword and cityCode are non-empty. Otherwise
            // LocationUpdateHandler fills them once permission is granted.
            if (((viewModel2.keyword.length() == 0) ? 1 : i) == 0 && !(viewModel2.cityCode.length() == 0)) {
                viewModel2.onRefresh();
            } else {
                // Ask for location permission before matching by location.
                PermissionManager permissionManager = PermissionManager.INSTANCE;
                Application application = f0.y.a.u();
                l0.t.c.j.b(application, "Utils.getApp()");
                String string = f0.y.a.u().getString(R.string.permission_location_match);
                l0.t.c.j.b(string, "Utils.getApp().getString…ermission_location_match)");
                // Mask 20 is 16 + 4, which puts the defaults in place of the first false and the
                // null.
                PermissionManager.requestPermissions$default(permissionManager, application, string, false, false, null,
                        new LocationUpdateHandler(viewModel2), 20);
            }
        }
        return l0.n.a;
    }
}
