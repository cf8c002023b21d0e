package app.user.login;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Provider whose invoke() returns a new, empty LinkedHashSet on every call, so callers never share one
 * set.
 */
public final class LinkedSetProvider extends Lambda implements Function0 {
    public static final LinkedSetProvider INSTANCE = new LinkedSetProvider();

    public LinkedSetProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LinkedHashSet<>();
    }
}
