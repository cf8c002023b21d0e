package app.base;

import android.util.ArrayMap;

/**
 * Maps an instance tag to that fragment's pending deferred; ArrayMap is not synchronized.
 */
public final class DeferredMapFactory extends l0.t.c.k implements l0.t.b.a {

    public static final DeferredMapFactory INSTANCE = new DeferredMapFactory();

    public DeferredMapFactory() {
        super(0);
    }

    @Override
    public Object b() {
        return new ArrayMap<>();
    }
}
