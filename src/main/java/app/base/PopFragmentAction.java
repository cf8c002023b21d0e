package app.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Used when no back stack entry matches the fragment; it removes the fragment.
 */
public final class PopFragmentAction extends Lambda implements Function1 {

    public final Fragment fragment;

    public PopFragmentAction(Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        FragmentTransaction receiver = (FragmentTransaction) o;
        receiver.remove(this.fragment);
        return Unit.INSTANCE;
    }
}
