package app.base;

import f0.o.d.b0;
import f0.o.d.k0_2;

/**
 * Every fragment in Q() goes through i and j, then the new one is added under the navigator's
 * container with its instance tag.
 */
public final class ReplaceAllAction extends l0.t.c.k implements l0.t.b.l {

    public final b0 fragmentManager;

    public final FragmentNavigator navigator;

    public final f0.o.d.m fragment;

    public final String tag;

    public ReplaceAllAction(b0 fragmentManager, FragmentNavigator fragmentNavigator, f0.o.d.m fragment, String str) {
        super(1);
        this.fragmentManager = fragmentManager;
        this.navigator = fragmentNavigator;
        this.fragment = fragment;
        this.tag = str;
    }

    @Override
    public Object n(Object o) {
        k0_2 receiver = (k0_2) o;
        Iterable<f0.o.d.m> fragments = this.fragmentManager.Q();
        for (f0.o.d.m it : fragments) {
            receiver.i(it);
            receiver.j(it);
        }
        // No back stack entry is made here, which is why replaceAll records lastTag.
        receiver.h(this.navigator.containerId, this.fragment, this.tag, 1);
        receiver.l(this.fragment);
        return l0.n.a;
    }
}
