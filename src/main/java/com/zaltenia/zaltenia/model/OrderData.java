/*
 * Holds order settings: a minimum cart value, a delivery charge and a delivery message. The two
 * ints are stored as given; nothing here compares a cart total with min_cart_value or adds the
 * charge to anything.
 */
package com.zaltenia.zaltenia.model;

public class OrderData {
    private int min_cart_value;
    private int delivery_charge;
    private String delivery_msg;

    public int getDelivery_charge() {
        return delivery_charge;
    }

    public void setDelivery_charge(int delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public String getDelivery_msg() {
        return delivery_msg;
    }

    public void setDelivery_msg(String delivery_msg) {
        this.delivery_msg = delivery_msg;
    }

    public int getMin_cart_value() {
        return min_cart_value;
    }

    public void setMin_cart_value(int min_cart_value) {
        this.min_cart_value = min_cart_value;
    }
}
