package app.base;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Shared log counter: each new FragmentNavigator takes the next value, so log tags read
 * NAVIGATOR0, NAVIGATOR1 and so on.
 */
public final class NavIdCounterFactory extends l0.t.c.k implements l0.t.b.a {

    public static final NavIdCounterFactory INSTANCE = new NavIdCounterFactory();

    public NavIdCounterFactory() {
        super(0);
    }

    @Override
    public Object b() {
        return new AtomicLong(0L);
    }
}
