/*
 * Row-tap handler for PaymentSelectionAdapter that makes the tapped position the only selected
 * one; the row object itself is only null-checked.
 */
package app.payment.charge;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;


public final class PaymentSelectionHandler extends Lambda<Unit> implements Function2<ChargeSelectionPayment, Integer, Unit> {
    public final ChargeCoinsPaymentDialog.PaymentSelectionAdapter adapter;

    public PaymentSelectionHandler(ChargeCoinsPaymentDialog.PaymentSelectionAdapter adapter) {
        super(2);
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(ChargeSelectionPayment chargeSelectionPayment, Integer obj2) {
        final int num = obj2;
        Intrinsics.checkNotNullParameter(chargeSelectionPayment, "c");
        // For example, tapping position 2 marks only row 2 as selected and rebinds the list so
        // every check icon updates.
        adapter.selectPosition(num);
        return Unit.INSTANCE;
    }
}
