/*
 * Applies to an AccountEntity receiver and shows a toast for it, with false as the second
 * argument. Its three shared instances differ only in mode, and every valid mode, 0 to 2, runs the
 * same code.
 */
package unnamed;

import app.account.AccountEntity;
import app.common.ui.ToastsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda<Unit> implements Function1<AccountEntity, Unit> {
    public static final DismissAction INSTANCE_0 = new DismissAction(0);
    public static final DismissAction INSTANCE_1 = new DismissAction(1);
    public static final DismissAction INSTANCE_2 = new DismissAction(2);
    public final int mode;

    @Override
    public final Unit invoke(AccountEntity o) {
        int i = this.mode;
        if (i == 0 || i == 1 || i == 2) {
            AccountEntity accountEntity = o;
            // A null receiver fails here, before any toast is shown.
            Intrinsics.checkNotNullParameter(accountEntity, "$receiver");
            ToastsKt.showToast(accountEntity, false);
            return Unit.INSTANCE;
        }
        throw null;
    }

    public DismissAction(int i) {
        super(1);
        this.mode = i;
    }
}
