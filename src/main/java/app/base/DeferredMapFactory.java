/*
 * Lazily builds the empty ArrayMap that FragmentNavigator uses to map each instance tag to its
 * pending CompletableDeferred.
 */
package app.base;

import android.util.ArrayMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeferredMapFactory extends Lambda implements Function0 {

    public static final DeferredMapFactory INSTANCE = new DeferredMapFactory();

    public DeferredMapFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ArrayMap<>();
    }
}
