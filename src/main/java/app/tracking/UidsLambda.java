package app.tracking;

import java.util.Map;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;
import l0.t.c.k;

/**
 * Puts the uids string as given, including null, under "uids".
 */
public final class UidsLambda extends k implements l {

    public UidsLambda(String str) {
        super(1);
        this.uids = str;
    }

    @Override
    public Object n(Object o) {
        Map<String, Object> map = (Map<String, Object>) o;
        j.f(map, "$receiver");
        map.put("uids", uids);
        return n.a;
    }

    public final String uids;
}
