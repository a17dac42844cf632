/*
 * Wraps an array of TransactionDetails, returning and storing the same array reference unchanged.
 */
package com.zaltenia.zaltenia.model;

public class GetTransactionDetails {
    TransactionDetails transaction_details[];

    public TransactionDetails[] getTransaction_details() {
        return transaction_details;
    }

    public void setTransaction_details(TransactionDetails[] transaction_details) {
        this.transaction_details = transaction_details;
    }
}
