/*
 * Plain holder for one delivery zone's settings: its id, open and closed state texts, order limit,
 * screen title and feature flags. Reflection-based mappers that read fields, such as Gson, see the
 * snake_case field names, while accessor-based code sees the getter and setter names. The two
 * views differ for one field. Nothing is validated, so unset texts are null and unset flags are
 * false.
 */
package com.zaltenia.zaltenia.model;

public class DeliveryZonesGson {
    /**
     * The accessors for this field are spelled getAdds_on_partner and setAdds_on_partner, so
     * field-based and accessor-based views name it differently.
     */
    private String add_on_partner;

    private String closed_message;
    private String closed_title;

    /**
     * Boolean fields use get-prefixed getters such as getDsz_active and getIs_open, not
     * is-prefixed ones.
     */
    private boolean dsz_active;
    private String dz_id;
    private boolean is_delight;
    private boolean is_open;
    private String meal_type;
    private String open_msg;
    private String open_title;
    /**
     * The order limit is text here, so a caller must parse it before any numeric comparison; a
     * non-numeric value fails only at that point.
     */
    private String order_limit;
    private String out_of_delivery_area_message;
    private String out_of_delivery_area_title;
    private String screen_title;
    private boolean show_help_chat;

    /**
     * Returns add_on_partner despite the extra s in the accessor name.
     */
    public String getAdds_on_partner() {
        return this.add_on_partner;
    }

    public String getClosed_message() {
        return this.closed_message;
    }

    public String getClosed_title() {
        return this.closed_title;
    }

    /**
     * Returns false when the flag was never set.
     */
    public boolean getDsz_active() {
        return this.dsz_active;
    }

    public String getDz_id() {
        return this.dz_id;
    }

    public boolean getIs_delight() {
        return this.is_delight;
    }

    public boolean getIs_open() {
        return this.is_open;
    }

    public String getMeal_type() {
        return this.meal_type;
    }

    public String getOpen_msg() {
        return this.open_msg;
    }

    public String getOpen_title() {
        return this.open_title;
    }

    public String getOrder_limit() {
        return this.order_limit;
    }

    public String getOut_of_delivery_area_message() {
        return this.out_of_delivery_area_message;
    }

    public String getOut_of_delivery_area_title() {
        return this.out_of_delivery_area_title;
    }

    public String getScreen_title() {
        return this.screen_title;
    }

    public boolean getShow_help_chat() {
        return this.show_help_chat;
    }

    /**
     * Writes add_on_partner, matching getAdds_on_partner.
     */
    public void setAdds_on_partner(String add_on_partner) {
        this.add_on_partner = add_on_partner;
    }

    public void setClosed_message(String closed_message) {
        this.closed_message = closed_message;
    }

    public void setClosed_title(String closed_title) {
        this.closed_title = closed_title;
    }

    public void setDsz_active(boolean dsz_active) {
        this.dsz_active = dsz_active;
    }

    public void setDz_id(String dz_id) {
        this.dz_id = dz_id;
    }

    public void setIs_delight(boolean is_delight) {
        this.is_delight = is_delight;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public void setMeal_type(String meal_type) {
        this.meal_type = meal_type;
    }

    public void setOpen_msg(String open_msg) {
        this.open_msg = open_msg;
    }

    public void setOpen_title(String open_title) {
        this.open_title = open_title;
    }

    public void setOrder_limit(String order_limit) {
        this.order_limit = order_limit;
    }

    public void setOut_of_delivery_area_message(String out_of_delivery_area_message) {
        this.out_of_delivery_area_message = out_of_delivery_area_message;
    }

    public void setOut_of_delivery_area_title(String out_of_delivery_area_title) {
        this.out_of_delivery_area_title = out_of_delivery_area_title;
    }

    public void setScreen_title(String screen_title) {
        this.screen_title = screen_title;
    }

    public void setShow_help_chat(boolean show_help_chat) {
        this.show_help_chat = show_help_chat;
    }
}
