package app.base;

import f0.o.d.k0_2;

/**
 * Used when no back stack entry matches the fragment; it passes the fragment to i and then j.
 */
public final class PopFragmentAction extends l0.t.c.k implements l0.t.b.l {

    public final f0.o.d.m fragment;

    public PopFragmentAction(f0.o.d.m fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object n(Object o) {
        k0_2 receiver = (k0_2) o;
        receiver.i(this.fragment);
        receiver.j(this.fragment);
        return l0.n.a;
    }
}
