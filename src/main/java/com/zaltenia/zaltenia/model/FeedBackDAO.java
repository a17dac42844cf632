/*
 * Holds one menu item's summary for feedback: id, image, title, partner, price and a veg flag.
 * Price is an int here, unlike the text prices of other menu holders, and it defaults to 0 when
 * unset.
 */
package com.zaltenia.zaltenia.model;

public class FeedBackDAO {
    private String menu_id;
    private String menu_image;
    private String menu_title;
    private String partner;
    private int sold_price;
    private boolean is_veg;

    public String getMenu_id() {
        return menu_id;
    }

    public String getMenu_image() {
        return menu_image;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public String getPartner() {
        return partner;
    }

    public int getSold_price() {
        return sold_price;
    }

    /**
     * The getter is named is_veg, while the setter is setIs_veg.
     */
    public boolean is_veg() {
        return is_veg;
    }

    public void setIs_veg(boolean is_veg) {
        this.is_veg = is_veg;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public void setMenu_image(String menu_image) {
        this.menu_image = menu_image;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setSold_price(int sold_price) {
        this.sold_price = sold_price;
    }
}
