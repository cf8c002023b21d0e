package app.session.chat.ui;

/**
 * Runs the callback given to SendLocationCoroutine, read at call time. A null callback makes this
 * a no-op.
 */
public final class CallbackInvoker extends l0.t.c.k implements l0.t.b.a {
    public final SendLocationCoroutine.LocationSendAction action;

    public CallbackInvoker(SendLocationCoroutine.LocationSendAction locationSendAction) {
        super(0);
        this.action = locationSendAction;
    }

    @Override
    public Object b() {
        l0.t.b.a callback = action.coroutine.callback;
        if (callback != null) {
            callback.b();
        }
        return l0.n.a;
    }
}
