/*
 * Wraps an array of OrderJson entries; the getter returns the stored array itself, which is null
 * until set.
 */
package com.zaltenia.zaltenia.model;

public class OrderDetails {
    private OrderJson[] order_details;

    public OrderJson[] getOrder_details() {
        return order_details;
    }

    public void setOrder_details(OrderJson[] order_details) {
        this.order_details = order_details;
    }
}
