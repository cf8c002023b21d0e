/*
 * Transaction block that replaceAll runs after emptying the back stack. The added fragment gets no
 * back stack entry, so the navigator reaches it through lastTag, and it becomes the primary
 * navigation fragment.
 */
package app.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Every fragment in the manager is removed, then the new one is added under the navigator's
 * container with its instance tag.
 */
public final class ReplaceAllAction extends Lambda implements Function1 {

    public final FragmentManager fragmentManager;

    public final FragmentNavigator navigator;

    public final Fragment fragment;

    public final String tag;

    public ReplaceAllAction(FragmentManager fragmentManager, FragmentNavigator fragmentNavigator, Fragment fragment, String str) {
        super(1);
        this.fragmentManager = fragmentManager;
        this.navigator = fragmentNavigator;
        this.fragment = fragment;
        this.tag = str;
    }

    @Override
    public Object invoke(Object o) {
        FragmentTransaction receiver = (FragmentTransaction) o;
        // Read while the block runs, so it covers every fragment of this manager, including any
        // outside the navigator's container.
        Iterable<Fragment> fragments = this.fragmentManager.getFragments();
        for (Fragment it : fragments) {
            receiver.remove(it);
        }
        receiver.add(this.navigator.containerId, this.fragment, this.tag);
        // The primary navigation fragment is the one whose child manager the FragmentManager
        // consults first on back navigation.
        receiver.setPrimaryNavigationFragment(this.fragment);
        return Unit.INSTANCE;
    }
}
