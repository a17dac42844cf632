/*
 * Holds one menu line of an order receipt: its id, title, partner, quantity, two int prices, an
 * image reference and a veg flag. Each value is read and written through a plain getter and setter
 * pair, with no checks or computation.
 */
package com.zaltenia.zaltenia.model;

/**
 * this the receipt details pojo
 */

public class MenuOrder {
    private String menu_id;
    private int total_qty;
    private int price;
    private int sold_price;
    private String title;
    private String partner;
    /**
     * Starts true, so an item reads as veg unless setIs_veg(false) is called.
     */
    private boolean is_veg = true;
    private String item_image_big;

    public String getItem_image_big() {
        return item_image_big;
    }

    public void setItem_image_big(String item_image_big) {
        this.item_image_big = item_image_big;
    }

    public String getMenu_id() {

        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public int getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(int total_qty) {
        this.total_qty = total_qty;
    }

    /**
     * Exposes the price field under the name menu_price, so the accessor and field names differ;
     * sold_price is a separate field and neither price is derived from the other.
     */
    public int getMenu_price() {
        return price;

    }

    public void setMenu_price(int price) {
        this.price = price;
    }

    public int getSold_price() {
        return sold_price;
    }

    public void setSold_price(int sold_price) {
        this.sold_price = sold_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public boolean isIs_veg() {
        return is_veg;
    }

    public void setIs_veg(boolean is_veg) {
        this.is_veg = is_veg;
    }

}
