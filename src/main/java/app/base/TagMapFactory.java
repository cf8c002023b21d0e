package app.base;

import android.util.ArrayMap;

/**
 * Maps a class name to the instance tags registered for that class, oldest first.
 */
public final class TagMapFactory extends l0.t.c.k implements l0.t.b.a {

    public static final TagMapFactory INSTANCE = new TagMapFactory();

    public TagMapFactory() {
        super(0);
    }

    @Override
    public Object b() {
        return new ArrayMap<>();
    }
}
