/*
 * Shared function that asks a given IMViewModel to refresh its chat list. INSTANCE can be reused
 * because the class holds no fields.
 */
package app.home;

import app.im.chat.IMViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelResetLambda extends Lambda<Unit> implements Function1<IMViewModel, Unit> {
    public static final ViewModelResetLambda INSTANCE = new ViewModelResetLambda();

    public ViewModelResetLambda() {
        super(1);
    }

    @Override
    public Unit invoke(IMViewModel it) {
        // A null view model throws here, before any refresh starts.
        Intrinsics.checkNotNullParameter(it, "$receiver");
        // The defaults: from the start, no callback.
        it.refreshChatList(true, null);
        return Unit.INSTANCE;
    }
}
