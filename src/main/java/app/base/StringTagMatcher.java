/*
 * Predicate for removeAll that matches tag-list strings equal to a fixed tag; trimBackStack uses
 * it to drop a popped entry's name from the tag map.
 */
package app.base;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StringTagMatcher extends Lambda implements Function1 {

    public final String tag;

    public StringTagMatcher(FragmentNavigator fragmentNavigator, String str) {
        super(1);
        this.tag = str;
    }

    @Override
    public Object invoke(Object o) {
        String it = (String) o;
        return Intrinsics.areEqual(it, this.tag);
    }
}
