/*
 * Holds one past order's summary for a listing: state, time placed, amount, id, menu title and
 * count, dp_name, delivery title and message, and an is_acitve flag. Every field is a String, so
 * amounts, counts and the flag are kept as text. Any arithmetic or comparison needs the caller to
 * parse them first.
 */
package com.zaltenia.zaltenia.model;

public class MyOrderItem {

    /**
     * These fields have no access modifier, so any class in this package can read or change them
     * directly without going through the setters.
     */
    String order_state;
    String time_placed;
    String total_amount;
    String order_id;
    String menu_title;
    String menu_count;
    String dp_name;
    String delivery_title;
    String delivery_message;
    /**
     * Kept as a String rather than a boolean, so a caller testing it must compare the text itself.
     */
    String is_acitve;

    public String getDelivery_message() {
        return delivery_message;
    }

    public void setDelivery_message(String delivery_message) {
        this.delivery_message = delivery_message;
    }

    public String getDelivery_title() {
        return delivery_title;
    }

    public void setDelivery_title(String delivery_title) {
        this.delivery_title = delivery_title;
    }

    public String getDp_name() {
        return dp_name;
    }

    public void setDp_name(String dp_name) {
        this.dp_name = dp_name;
    }

    public String getIs_acitve() {
        return is_acitve;
    }

    public void setIs_acitve(String is_acitve) {
        this.is_acitve = is_acitve;
    }

    public String getMenu_count() {
        return menu_count;
    }

    public void setMenu_count(String menu_count) {
        this.menu_count = menu_count;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getTime_placed() {
        return time_placed;
    }

    public void setTime_placed(String time_placed) {
        this.time_placed = time_placed;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
