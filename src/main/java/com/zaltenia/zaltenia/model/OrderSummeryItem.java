package com.zaltenia.zaltenia.model;

/**
 * Menu Cart Items info
 */

public class OrderSummeryItem {
    /**
     * Quantity and total price are kept as Strings, not numbers.
     */
    private String menuName;
    private String qnty;
    private String totalPrice;

    public String getMenuName() {
        return menuName;
    }

    /**
     * Writes menuName. Its name does not mirror getMenuName, so it must be called by this exact
     * name.
     */
    public void setMenuNmae(String menuName) {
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
