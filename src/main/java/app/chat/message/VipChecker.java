package app.chat.message;

import l0.t.b.a;
import l0.t.c.k;

import pb.User;

public final class VipChecker extends k implements a {
    public final MessageListFragment fragment;

    public VipChecker(MessageListFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object b() {
        User.UserInfo user = this.fragment.getChat().getUser();
        return user.getIsVip();
    }
}
