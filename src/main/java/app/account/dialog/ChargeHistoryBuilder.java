/*
 * Chainable setters for a charge log model: varargs values plus the type, titleStr, moneyStr and
 * logTime strings, each returning the builder.
 */
package app.account.dialog;

public interface ChargeHistoryBuilder {
    ChargeHistoryBuilder setValues(Number... values);

    ChargeHistoryBuilder setType(String type);

    ChargeHistoryBuilder setTitleStr(String titleStr);

    ChargeHistoryBuilder setMoneyStr(String moneyStr);

    ChargeHistoryBuilder setLogTime(String logTime);

}
