package app.base;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Matches tag-list entries equal to the fragment's tag at the time of the call.
 */
public final class FragmentTagMatcher extends Lambda implements Function1 {

    public final Fragment fragment;

    public FragmentTagMatcher(Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        String it = (String) o;
        return Intrinsics.areEqual(it, this.fragment.getTag());
    }
}
