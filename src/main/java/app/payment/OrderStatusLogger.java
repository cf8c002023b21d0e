/*
 * Exposes the shared QueryLogAction singleton as a Function0 that shows the order status toast.
 */
package app.payment;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;


public final class OrderStatusLogger {
    /**
     * Every reader gets the same instance, and each invoke shows the toast again.
     */
    public static final Function0<Unit> logQuery = QueryLogAction.INSTANCE;
}
