/*
 * Wraps an array of MyOrderItem entries; the getter returns the stored array itself, which is null
 * until set.
 */
package com.zaltenia.zaltenia.model;

public class MyOrderDAO {
    private MyOrderItem[] order_details;

    public MyOrderItem[] getOrder_details() {
        return order_details;
    }

    public void setOrder_details(MyOrderItem[] order_details) {
        this.order_details = order_details;
    }
}
