/*
 * Handles a tap on a sender's avatar as a Kotlin function reference bound to a
 * MessageListFragment. It compares the tapped protobuf user's id with the current user id from
 * UserIdResolver.dependency. For any other user it converts the protobuf user to the app's
 * UserInfo, asks the same dependency for a profile fragment and pushes that fragment through the
 * fragment's navigator. getName, getOwner and getSignature describe the referenced onAvatarPressed
 * member for Kotlin reflection.
 */
package app.chat.message;

import android.content.Context;

import app.base.BaseFragment;
import app.base.Navigator;
import app.call.ui.UserIdResolver;
import app.call.ui.ConversationSessionActions;
import app.model.UserInfo;

import im.ui.message.builder.MessageSupportKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import pb.User;

public final class AvatarPressedFunction extends FunctionReference implements Function2 {

    /**
     * Arity 2 matches invoke's (context, user) arguments, and the fragment becomes the bound
     * receiver that invoke reads back.
     */
    public AvatarPressedFunction(MessageListFragment fragment) {
        super(2, fragment);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Context context = (Context) obj;
        User.UserInfo info = (User.UserInfo) obj2;
        BaseFragment fragment = (MessageListFragment) this.receiver;
        long userId = info.getUserId();
        ConversationSessionActions dependency = UserIdResolver.dependency;
        // The dependency must be set before any avatar tap; otherwise the call fails with an
        // uninitialized-property exception naming it.
        if (dependency == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dependency");
            throw null;
        }
        Long currentUserId = dependency.getUserId();
        // Only open the profile of users other than the current one
        if (currentUserId == null || userId != currentUserId.longValue()) {
            Navigator navigator = fragment.getNavigator();
            // Without a navigator the tap does nothing, and no profile fragment is created.
            if (navigator != null) {
                UserInfo userInfo = MessageSupportKt.toUserInfo(info);
                ConversationSessionActions profileDependency = UserIdResolver.dependency;
                if (profileDependency == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dependency");
                    throw null;
                }
                navigator.navigate(profileDependency.createFragmentFromSource(userInfo), null);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "onAvatarPressed";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MessageListFragment.class);
    }

    @Override
    public final String getSignature() {
        return "onAvatarPressed(Landroid/content/Context;Lpb/User$UserInfo;)V";
    }

}
