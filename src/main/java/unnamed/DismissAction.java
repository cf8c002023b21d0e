package unnamed;

import app.core.data.account.AccountEntity;

/**
 * All three instances do the same thing. Each calls r3 on the AccountEntity with false and 1. Any
 * other mode throws a NullPointerException.
 */
public final class DismissAction extends l0.t.c.k implements l0.t.b.l {
    public static final DismissAction INSTANCE_0 = new DismissAction(0);
    public static final DismissAction INSTANCE_1 = new DismissAction(1);
    public static final DismissAction INSTANCE_2 = new DismissAction(2);
    public final int mode;

    @Override
    public final Object n(Object o) {
        int i = this.mode;
        if (i == 0 || i == 1 || i == 2) {
            AccountEntity accountEntity = (AccountEntity) o;
            l0.t.c.j.f(accountEntity, "$receiver");
            h0.j.a.e.i0.i.r3(accountEntity, false, 1);
            return l0.n.a;
        }
        throw null;
    }

    public DismissAction(int i) {
        super(1);
        this.mode = i;
    }
}
