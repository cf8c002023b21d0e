/*
 * Supplies a zero-based AtomicLong for each navigator's popIdCounter, from which createDeferred
 * draws the id stored under KEY_GLOBAL_DIALOG_ID.
 */
package app.base;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogIdCounterFactory extends Lambda implements Function0 {

    public static final DialogIdCounterFactory INSTANCE = new DialogIdCounterFactory();

    public DialogIdCounterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AtomicLong(0L);
    }
}
