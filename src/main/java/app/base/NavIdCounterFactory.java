/*
 * Supplies the single AtomicLong behind FragmentNavigator.navIdCounter, shared by all navigators,
 * whose values number their log tags.
 */
package app.base;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavIdCounterFactory extends Lambda implements Function0 {

    public static final NavIdCounterFactory INSTANCE = new NavIdCounterFactory();

    public NavIdCounterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AtomicLong(0L);
    }
}
