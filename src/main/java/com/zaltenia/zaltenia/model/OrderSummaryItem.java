/*
 * Holds one cart line for an order summary: the menu name, quantity and total price. All three are
 * Strings, so formatting and any arithmetic on quantity or price rest with the caller.
 */
package com.zaltenia.zaltenia.model;

/**
 * Menu Cart Items info
 */

public class OrderSummaryItem {
    private String menuName;
    private String qnty;
    private String totalPrice;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getQnty() {
        return qnty;
    }

    public void setQnty(String qnty) {
        this.qnty = qnty;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
