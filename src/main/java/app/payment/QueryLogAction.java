package app.payment;

import l0.n;
import l0.t.b.a;
import l0.t.c.k;

/**
 * Writes the fixed "Querying order status." message each time it runs.
 */
public final class QueryLogAction extends k implements a {
    public static final QueryLogAction INSTANCE = new QueryLogAction();

    public QueryLogAction() {
        super(0);
    }

    @Override // l0.t.b.a
    public Object b() {
        h0.c.a.b.n.c("Querying order status.");
        return n.a;
    }
}
