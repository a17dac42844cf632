/*
 * Plain holder for one menu entry: texts, images, partner data, prices, stock, counters and
 * boolean flags. It has no logic; each field is read and written only through its getter and
 * setter. Several numeric-looking values are stored as text and need parsing before arithmetic or
 * ordering.
 */
package com.zaltenia.zaltenia.model;

public class MenuItem {
    private String closed_title;
    /**
     * count and orderedQty are separate ints, and each changes only through its own setter.
     */
    private int count;
    private String description;
    private String details;
    /**
     * Prices are text, so adding or comparing them needs parsing first; a non-numeric value fails
     * only at that point.
     */
    private String discount_price;
    private String edt;
    /**
     * Each is_ flag is read through an isIs_ getter, such as isIs_add_on, and defaults to false.
     */
    private boolean is_add_on;
    private boolean is_complimentary;
    private boolean is_gradient_required;
    private boolean is_veg;
    private String item_image_big;
    private String item_image_small;
    private String kitchen_id;
    /**
     * Remaining quantity is text, unlike the int counters, so it must be parsed before comparing
     * with orderedQty.
     */
    private String left_qty;
    private String menu_id;
    /**
     * Explicitly starts at 0, which is also the int default.
     */
    private int orderedQty = 0;
    private String partner;
    private String partner_category;
    private String partner_logo;
    private String price;
    /**
     * Priority is text, so comparing it as a string orders 10 before 9; parse it to get numeric
     * order.
     */
    private String priority_order;
    private String sold_image;
    private String title;

    public String getClosed_title() {
        return this.closed_title;
    }

    public void setClosed_title(String closed_title) {
        this.closed_title = closed_title;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetails() {
        return this.details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDiscount_price() {
        return this.discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getEdt() {
        return this.edt;
    }

    public void setEdt(String edt) {
        this.edt = edt;
    }

    public boolean isIs_add_on() {
        return this.is_add_on;
    }

    public void setIs_add_on(boolean is_add_on) {
        this.is_add_on = is_add_on;
    }

    public boolean isIs_complimentary() {
        return this.is_complimentary;
    }

    public void setIs_complimentary(boolean is_complimentary) {
        this.is_complimentary = is_complimentary;
    }

    public boolean isIs_gradient_required() {
        return this.is_gradient_required;
    }

    public void setIs_gradient_required(boolean is_gradient_required) {
        this.is_gradient_required = is_gradient_required;
    }

    public boolean isIs_veg() {
        return this.is_veg;
    }

    public void setIs_veg(boolean is_veg) {
        this.is_veg = is_veg;
    }

    public String getItem_image_big() {
        return this.item_image_big;
    }

    public void setItem_image_big(String item_image_big) {
        this.item_image_big = item_image_big;
    }

    public String getItem_image_small() {
        return this.item_image_small;
    }

    public void setItem_image_small(String item_image_small) {
        this.item_image_small = item_image_small;
    }

    public String getKitchen_id() {
        return this.kitchen_id;
    }

    public void setKitchen_id(String kitchen_id) {
        this.kitchen_id = kitchen_id;
    }

    public String getLeft_qty() {
        return this.left_qty;
    }

    public void setLeft_qty(String left_qty) {
        this.left_qty = left_qty;
    }

    public String getMenu_id() {
        return this.menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public int getOrderedQty() {
        return this.orderedQty;
    }

    /**
     * The setter takes any int, and negative values are not rejected.
     */
    public void setOrderedQty(int orderedQty) {
        this.orderedQty = orderedQty;
    }

    public String getPartner() {
        return this.partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPartner_category() {
        return this.partner_category;
    }

    public void setPartner_category(String partner_category) {
        this.partner_category = partner_category;
    }

    public String getPartner_logo() {
        return this.partner_logo;
    }

    public void setPartner_logo(String partner_logo) {
        this.partner_logo = partner_logo;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriority_order() {
        return this.priority_order;
    }

    public void setPriority_order(String priority_order) {
        this.priority_order = priority_order;
    }

    public String getSold_image() {
        return this.sold_image;
    }

    public void setSold_image(String sold_image) {
        this.sold_image = sold_image;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
