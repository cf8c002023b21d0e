package app.base;

/**
 * Matches tag-list entries equal to the fragment's y_2 at the time of the call.
 */
public final class FragmentTagMatcher extends l0.t.c.k implements l0.t.b.l {

    public final f0.o.d.m fragment;

    public FragmentTagMatcher(f0.o.d.m fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object n(Object o) {
        String it = (String) o;
        return l0.t.c.j.a(it, this.fragment.y_2);
    }
}
