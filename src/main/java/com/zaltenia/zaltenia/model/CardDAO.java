/*
 * Plain holder for one stored payment card: identifying and display texts, plus three UI flags. It
 * has no logic; each field is read and written only through its getter and setter pair, and no
 * value is checked or converted.
 */
package com.zaltenia.zaltenia.model;

public class CardDAO {
    private String card_brand;
    /**
     * Expiry month and year are kept as text, so no numeric range is enforced and comparisons need
     * parsing first.
     */
    private String card_exp_month;
    private String card_exp_year;
    private String card_fingerprint;
    private String card_isin;
    private String card_issuer;
    private String card_number;
    private String card_reference;
    private String card_token;
    private String card_type;
    private String name_on_card;
    private String nickname;
    /**
     * These three flags start false and change only through their setters; none of them is derived
     * from the card texts.
     */
    private boolean isChecked;
    private boolean isEditText;
    private boolean expired;

    public String getCard_brand() {
        return card_brand;
    }

    public void setCard_brand(String card_brand) {
        this.card_brand = card_brand;
    }

    public String getCard_exp_month() {
        return card_exp_month;
    }

    public void setCard_exp_month(String card_exp_month) {
        this.card_exp_month = card_exp_month;
    }

    public String getCard_exp_year() {
        return card_exp_year;
    }

    public void setCard_exp_year(String card_exp_year) {
        this.card_exp_year = card_exp_year;
    }

    public String getCard_fingerprint() {
        return card_fingerprint;
    }

    public void setCard_fingerprint(String card_fingerprint) {
        this.card_fingerprint = card_fingerprint;
    }

    public String getCard_isin() {
        return card_isin;
    }

    public void setCard_isin(String card_isin) {
        this.card_isin = card_isin;
    }

    public String getCard_issuer() {
        return card_issuer;
    }

    public void setCard_issuer(String card_issuer) {
        this.card_issuer = card_issuer;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getCard_reference() {
        return card_reference;
    }

    public void setCard_reference(String card_reference) {
        this.card_reference = card_reference;
    }

    public String getCard_token() {
        return card_token;
    }

    public void setCard_token(String card_token) {
        this.card_token = card_token;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getName_on_card() {
        return name_on_card;
    }

    public void setName_on_card(String name_on_card) {
        this.name_on_card = name_on_card;
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * The nickname is independent of name_on_card, and either may be null until set.
     */
    public void setNickname(String name) {
        this.nickname = name;
    }

    /**
     * The getter and setter for the isChecked field are named isChecked and setChecked, so
     * accessor-based code sees a property called checked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEditText() {
        return isEditText;
    }

    public void setEditText(boolean editText) {
        isEditText = editText;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
