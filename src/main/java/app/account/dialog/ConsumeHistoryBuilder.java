/*
 * Chainable setters for a consume history model: varargs values and the titleStr, moneyStr and
 * logTime strings.
 */
package app.account.dialog;

public interface ConsumeHistoryBuilder {

    ConsumeHistoryBuilder setValues(Number... values);

    ConsumeHistoryBuilder setTitleStr(String titleStr);

    ConsumeHistoryBuilder setMoneyStr(String moneyStr);

    ConsumeHistoryBuilder setLogTime(String logTime);
}
