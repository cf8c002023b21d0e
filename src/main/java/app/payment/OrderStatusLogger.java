package app.payment;

import l0.n;
import l0.t.b.a;

/**
 * Shares the one QueryLogAction instance as the order status query logger.
 */
public final class OrderStatusLogger {
    public static final a<n> logQuery = QueryLogAction.INSTANCE;
}
