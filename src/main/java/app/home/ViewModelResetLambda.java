package app.home;

import app.im.chat.IMViewModel;

public final class ViewModelResetLambda extends l0.t.c.k implements l0.t.b.l {
    public static final ViewModelResetLambda INSTANCE = new ViewModelResetLambda();

    public ViewModelResetLambda() {
        super(1);
    }

    @Override
    public Object n(Object receiver) {
        IMViewModel it = (IMViewModel) receiver;
        l0.t.c.j.f(it, "$receiver");
        // Mask 3 puts the defaults in place of both the passed false and null.
        IMViewModel.refreshChatList$default(it, false, null, 3);
        return l0.n.a;
    }
}
