/*
 * Holds a customer's card list together with the customer id and a guest value kept as text. The
 * array is stored by reference, and each field is null until set.
 */
package com.zaltenia.zaltenia.model;

public class ListCard {
    private CardDAO[] cards;
    private String customer_id;
    /**
     * Guest is text, not a boolean, so checking it needs a string comparison.
     */
    private String guest;

    public CardDAO[] getCards() {
        return cards;
    }

    public void setCards(CardDAO[] cards) {
        this.cards = cards;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }
}
