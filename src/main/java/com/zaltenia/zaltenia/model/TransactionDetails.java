/*
 * Holds one wallet transaction's record: ids and reference ids, provider, merchant, status, an int
 * amount, a debit flag, a creation date and an optional wallet balance. Values are read through
 * get-prefixed getters, except the flag, which is read through is_debit(). setIs_debit and
 * setWallet_balance store their argument in the field that their getter reads.
 */
package com.zaltenia.zaltenia.model;

public class TransactionDetails {
    private String tx_id;
    private String transaction_type;
    private String provider;
    private String user_id;
    private String ext_ref_id;
    private String cancel_ref_id;
    private String merchant_id;
    private String status_id;
    /**
     * Read through is_debit() rather than a get-prefixed getter, and false until setIs_debit(true)
     * is called.
     */
    private boolean is_debit;
    private int amount;
    private String status;

    public static void setStatus(String status) {
    }

    public Integer getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(Integer wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    /**
     * Boxed and starting null, so getWallet_balance returns null until it is set. Unboxing that
     * null to an int throws NullPointerException. The field is declared after the methods that use
     * it, which Java allows.
     */
    private Integer wallet_balance = null;
    private String created_date;

    // Getter Methods

    public String getTx_id() {
        return tx_id;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getProvider() {
        return provider;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getExt_ref_id() {
        return ext_ref_id;
    }

    public String getCancel_ref_id() {
        return cancel_ref_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getStatus_id() {
        return status_id;
    }

    public int getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_date() {
        return created_date;
    }

    // Setter Methods

    public void setTx_id(String tx_id) {
    }

    public void setTransaction_type(String transaction_type) {
    }

    public void setProvider(String provider) {
    }

    public void setUser_id(String user_id) {
    }

    public void setExt_ref_id(String ext_ref_id) {
    }

    public void setCancel_ref_id(String cancel_ref_id) {
    }

    public void setMerchant_id(String merchant_id) {
    }

    public void setStatus_id(String status_id) {
    }

    public void setAmount(int amount) {
    }

    public void setCreated_date(String created_date) {
    }

    public void setIs_debit(boolean is_debit) {
        this.is_debit = is_debit;
    }

    public boolean is_debit() {
        return is_debit;
    }
}
