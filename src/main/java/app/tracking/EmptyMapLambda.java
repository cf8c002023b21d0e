package app.tracking;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Leaves the map unchanged; use the shared INSTANCE where no extra fields are needed.
 */
public final class EmptyMapLambda extends k implements l {

    public static final EmptyMapLambda INSTANCE = new EmptyMapLambda();
    public EmptyMapLambda() {
        super(1);
    }

    @Override
    public Object n(Object o) {
        Map<String, Object> map = (Map<String, Object>) o;
        j.f(map, "$receiver");
        return n.a;
    }
}
