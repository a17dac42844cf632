/*
 * Holds the full detail of one order: identity, state and timing, delivery text and address, phone
 * number, money figures, rating, images and the array of MenuOrder lines. Every accessor only
 * stores or returns a field, and no total is computed here. As a result net_payable, total_amount,
 * discount_amount and delivery_charge stay independent and must each be set by whoever fills the
 * object. The menu lines are reachable through two accessor pairs on the same field.
 */
package com.zaltenia.zaltenia.model;

public class OrderJson {

    private String order_id;
    private String time_placed;
    private String order_state;
    private String delivery_title;
    private String delivery_message;
    private String dp_name;
    /**
     * Separate from menu_count and from the quantities inside menu_details; nothing here keeps
     * these three values in step.
     */
    private int total_menu_qty;
    private int menu_count;
    private int total_amount;
    /**
     * Shared by getMenu_array and getMenu_details, so a set through either pair replaces the array
     * that both getters return.
     */
    private MenuOrder[] menu_details;
    private String phone_number;
    private String delivery_string;
    private String discount_string;
    private int discount_amount;
    private int net_payable;
    private String delivery_address;
    private int delivery_charge;
    private String image;
    /**
     * A float, unlike the int money fields; original_amount is also a float, while total_amount
     * and net_payable are ints.
     */
    private float order_rating;
    private String item_image_big;
    private float original_amount;

    public float getOriginal_amount() {
        return original_amount;
    }

    public void setOriginal_amount(float original_amount) {
        this.original_amount = original_amount;
    }

    public String getItem_image_big() {
        return item_image_big;
    }

    public void setItem_image_big(String item_image_big) {
        this.item_image_big = item_image_big;
    }

    public float getOrder_rating() {
        return order_rating;
    }

    public void setOrder_rating(float order_rating) {
        this.order_rating = order_rating;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDelivery_charge() {

        return delivery_charge;
    }

    public void setDelivery_charge(int delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    // Alias of menu_details
    public MenuOrder[] getMenu_array() {

        return menu_details;
    }

    /**
     * Stores the given array reference itself in menu_details, not a copy.
     */
    public void setMenu_array(MenuOrder[] menu_details) {
        this.menu_details = menu_details;
    }

    public String getDelivery_address() {

        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    public int getTotal_menu_qty() {

        return total_menu_qty;
    }

    /**
     * Returned as stored. For example, setting total_amount to 200 and discount_amount to 20
     * leaves net_payable at 0 until setNet_payable is called.
     */
    public int getNet_payable() {
        return net_payable;
    }

    public void setNet_payable(int net_payable) {
        this.net_payable = net_payable;
    }

    /**
     * Widens the stored int to float, so a discount set as 20 comes back as 20.0, while the setter
     * accepts only an int.
     */
    public float getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(int discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getDiscount_string() {
        return discount_string;
    }

    public void setDiscount_string(String discount_string) {
        this.discount_string = discount_string;
    }

    public String getDelivery_string() {
        return delivery_string;
    }

    public void setDelivery_string(String delivery_string) {
        this.delivery_string = delivery_string;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setTotal_menu_qty(int total_menu_qty) {
        this.total_menu_qty = total_menu_qty;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Returns the array held in menu_details directly, so changes to its elements are also seen
     * through getMenu_array.
     */
    public MenuOrder[] getMenu_details() {
        return menu_details;
    }

    public void setMenu_details(MenuOrder[] menu_details) {
        this.menu_details = menu_details;
    }


    public int getMenu_count() {
        return menu_count;
    }

    public void setMenu_count(int menu_count) {
        this.menu_count = menu_count;
    }

    public String getDp_name() {
        return dp_name;
    }

    public void setDp_name(String dp_name) {
        this.dp_name = dp_name;
    }

    public String getDelivery_title() {
        return delivery_title;
    }

    public void setDelivery_title(String delivery_title) {
        this.delivery_title = delivery_title;
    }

    public String getDelivery_message() {
        return delivery_message;
    }

    public void setDelivery_message(String delivery_message) {
        this.delivery_message = delivery_message;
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
}
