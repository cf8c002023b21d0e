/*
 * Chainable setter contract for the charge header model; every setter returns the builder itself.
 */
package app.account.dialog;

public interface ChargeHeaderBuilder {
    ChargeHeaderBuilder setType(int type);

    ChargeHeaderBuilder setCallback(l0.t.b.l<? super Integer, l0.n> callback);

    ChargeHeaderBuilder setTitle(CharSequence title);
}
