/*
 * Holds one transaction row for display: amount, type and date, all as Strings. Nothing is parsed
 * here, so sorting by date or summing amounts needs the caller to convert the text first.
 */
package com.zaltenia.zaltenia.model;

public class TransactionDAO {
    private String transaction_amount;
    private String transaction_type;
    private String transaction_date;

    public String getTransaction_amount() {
        return transaction_amount;
    }

    public void setTransaction_amount(String transaction_amount) {
        this.transaction_amount = transaction_amount;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

}
