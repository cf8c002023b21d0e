/*
 * Reports whether the user of the fragment's current chat is a VIP. getChat() is read again on
 * every call.
 */
package app.chat.message;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pb.User;

public final class VipChecker extends Lambda implements Function0 {
    public final MessageListFragment fragment;

    public VipChecker(MessageListFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        User.UserInfo user = this.fragment.getChat().getUser();
        return user.getIsVip();
    }
}
