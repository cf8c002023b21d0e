package app.chat.message;

import android.content.Context;

import app.base.BaseFragment;
import app.base.Navigator;
import app.chat.ConversationFeature;
import app.call.ui.ConversationSessionActions;
import app.model.UserInfo;

import h0.j.a.e.i0.i;

import l0.n;
import l0.t.b.p;
import l0.t.c.h_2;
import l0.t.c.j;
import l0.t.c.w;
import l0.x.c;

import pb.User;

/**
 * Opens the profile of the user whose avatar was pressed.
 */
public final class AvatarPressedFunction extends h_2 implements p {

    public AvatarPressedFunction(MessageListFragment fragment) {
        super(2, fragment);
    }

    @Override
    public Object k(Object obj, Object obj2) {
        Context context = (Context) obj;
        User.UserInfo info = (User.UserInfo) obj2;
        BaseFragment fragment = (MessageListFragment) this.b_4;
        long userId = info.getUserId();
        // The dependency must be set before any avatar press.
        ConversationSessionActions dependency = ConversationFeature.dependency;
        if (dependency == null) {
            j.k("dependency");
            throw null;
        }
        Long currentUserId = dependency.getUserId();
        // Only open the profile of users other than the current one
        if (currentUserId == null || userId != currentUserId.longValue()) {
            Navigator navigator = fragment.getNavigator();
            // Without a navigator the press is ignored.
            if (navigator != null) {
                UserInfo userInfo = i.m3(info);
                ConversationSessionActions profileDependency = ConversationFeature.dependency;
                if (profileDependency == null) {
                    j.k("dependency");
                    throw null;
                }
                i.p2(navigator, profileDependency.createUserProfile(userInfo), null, 2, null);
            }
        }
        return n.a;
    }

    /**
     * The name and signature must keep matching onAvatarPressed in MessageListFragment.
     */
    @Override
    public final String a() {
        return "onAvatarPressed";
    }

    @Override
    public final c i() {
        return w.a(MessageListFragment.class);
    }

    @Override
    public final String l() {
        return "onAvatarPressed(Landroid/content/Context;Lpb/User$UserInfo;)V";
    }

}
