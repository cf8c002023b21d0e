package app.tracking;

import app.analytics.LoadMode;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Adds the page number and the load mode to the given map.
 */
public final class PageEventLambda extends k implements l {

    public PageEventLambda(int page, LoadMode type) {
        super(1);
        this.page = page;
        this.type = type;
    }

    @Override
    public Object n(Object o) {
        Map<String, Object> map = (Map<String, Object>) o;
        j.f(map, "$receiver");
        map.put("page", Integer.valueOf(page));
        // The mode is stored by its enum name, so renaming a constant changes the recorded value.
        map.put("type", type.name());
        return n.a;
    }

    public final int page;

    public final LoadMode type;
}
