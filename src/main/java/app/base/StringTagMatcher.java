package app.base;

/**
 * Matches tag-list entries equal to one back stack entry name.
 */
public final class StringTagMatcher extends l0.t.c.k implements l0.t.b.l {

    public final String tag;

    public StringTagMatcher(FragmentNavigator fragmentNavigator, String str) {
        super(1);
        this.tag = str;
    }

    @Override
    public Object n(Object o) {
        String it = (String) o;
        return l0.t.c.j.a(it, this.tag);
    }
}
