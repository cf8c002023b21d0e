/*
 * Wraps the completion callback of a SendLocationCoroutine as a zero-argument function, so the
 * location send coroutine can run it without knowing the coroutine type.
 */
package app.session.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackInvoker extends Lambda implements Function0 {
    public final SendLocationCoroutine.LocationSendAction action;

    public CallbackInvoker(SendLocationCoroutine.LocationSendAction locationSendAction) {
        super(0);
        this.action = locationSendAction;
    }

    @Override
    public Object invoke() {
        // The callback is read from the coroutine when this runs, not when it is built; a null
        // callback makes this a no-op that still returns Unit.
        Function0 callback = action.coroutine.callback;
        if (callback != null) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
