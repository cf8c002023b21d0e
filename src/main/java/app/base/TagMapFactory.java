/*
 * Lazily builds the empty ArrayMap that FragmentNavigator uses to map each class name to its
 * instance tags.
 */
package app.base;

import android.util.ArrayMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TagMapFactory extends Lambda implements Function0 {

    public static final TagMapFactory INSTANCE = new TagMapFactory();

    public TagMapFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ArrayMap<>();
    }
}
