package app.payment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.common.ui.ToastsKt;


/**
 * Shows the fixed "Querying order status." message each time it runs.
 */
public final class QueryLogAction extends Lambda<Unit> implements Function0<Unit> {
    public static final QueryLogAction INSTANCE = new QueryLogAction();

    public QueryLogAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        ToastsKt.showToast("Querying order status.", false);
        return Unit.INSTANCE;
    }
}
