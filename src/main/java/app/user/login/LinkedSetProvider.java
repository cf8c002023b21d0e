package app.user.login;

import java.util.LinkedHashSet;

import l0.t.b.a;
import l0.t.c.k;

/**
 * Provider whose b() returns a new, empty LinkedHashSet on every call, so callers never share one
 * set.
 */
public final class LinkedSetProvider extends k implements a {
    public static final LinkedSetProvider INSTANCE = new LinkedSetProvider();

    public LinkedSetProvider() {
        super(0);
    }

    @Override // l0.t.b.a
    public Object b() {
        return new LinkedHashSet<>();
    }
}
