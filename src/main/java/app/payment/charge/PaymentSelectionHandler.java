package app.payment.charge;

import l0.n;
import l0.t.b.p;

/**
 * Makes the tapped row the only selected one. The position alone decides which row that is.
 */
public final class PaymentSelectionHandler extends l0.t.c.k implements p {
    public final ChargeCoinsPaymentDialog.PaymentSelectionAdapter adapter;

    public PaymentSelectionHandler(ChargeCoinsPaymentDialog.PaymentSelectionAdapter adapter) {
        super(2);
        this.adapter = adapter;
    }

    @Override // l0.t.b.p
    public Object k(Object obj, Object obj2) {
        ChargeSelectionPayment chargeSelectionPayment = (ChargeSelectionPayment) obj;
        final int num = ((Number) obj2).intValue();
        l0.t.c.j.f(chargeSelectionPayment, "c");
        adapter.selectPosition(num);
        return n.a;
    }
}
