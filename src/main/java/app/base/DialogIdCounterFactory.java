package app.base;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Per-navigator id source for createDeferred, starting at 0, so the first fragment gets tag
 * Class_0.
 */
public final class DialogIdCounterFactory extends l0.t.c.k implements l0.t.b.a {

    public static final DialogIdCounterFactory INSTANCE = new DialogIdCounterFactory();

    public DialogIdCounterFactory() {
        super(0);
    }

    @Override
    public Object b() {
        return new AtomicLong(0L);
    }
}
