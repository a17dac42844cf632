package com.zaltenia.zaltenia.model;

import org.json.JSONArray;

/**
 * Holds a kitchen's open and closed texts, out-of-area texts, default order limit and delivery
 * message, menu title, help-chat flag and delivery circles. The open state is fixed at
 * construction and has no setter, while every other field has both a setter and a getter. Texts
 * are null and numbers zero until their setters run.
 */
public  class Kitchen {
    /**
     * The JSONArray is stored by reference, so later changes to that array show through
     * getDeliveryCircles.
     */
    private JSONArray deliveryCircles;
    private String kitchenOpen_Title;
    private String kitchenOpen_Msg;
    private boolean is_invoice_ui;
    /**
     * Kept as an int here, so unlike text limits it needs no parsing, and it is 0 when never set.
     */
    private int default_UserOrderLimit;
    private String default_UserDeliveryMsg;
    private String kitchenClosed_Title;
    private String kitchenClosed_Msg;
    private String outOfdeliveryArea_title;
    private String outOfdeliveryArea_msg;
    /**
     * Starts null explicitly; callers get null until setMenuScreenTitle runs.
     */
    private String menuScreenTitle = null;
    private boolean showHelpChat;
    private boolean isKitchenOpen;

    /**
     * The only way to set the open state, so a new Kitchen must be built when it changes.
     */
    public Kitchen(boolean isKitchenOpen) {
        this.isKitchenOpen = isKitchenOpen;
    }

    //    SETTER
    public void setDeliveryCircles(JSONArray arr) {
        deliveryCircles = arr;
    }

    public void setKitchenOpen_Title(String title) {
        this.kitchenOpen_Title = title;
    }

    public void setKitchenOpen_Msg(String msg) {
        this.kitchenOpen_Msg = msg;
    }

    public void setIs_invoice_ui(boolean is_invoice_ui) {
        this.is_invoice_ui = is_invoice_ui;
    }

    public void setDefault_UserOrderLimit(int defaultLimit) {
        this.default_UserOrderLimit = defaultLimit;
    }

    /**
     * Writes default_UserDeliveryMsg even though the method name drops User.
     */
    public void setDefault_DeliveryMsg(String Msg) {
        this.default_UserDeliveryMsg = Msg;
    }

    public void setKitchenClosed_Title(String title) {
        this.kitchenClosed_Title = title;
    }

    public void setKitchenClosed_Msg(String Msg) {
        this.kitchenClosed_Msg = Msg;
    }

    public void setOutOfdeliveryArea_Title(String title) {
        this.outOfdeliveryArea_title = title;
    }

    public void setOutOfdeliveryArea_msg(String Msg) {
        this.outOfdeliveryArea_msg = Msg;
    }

    public void setMenuScreenTitle(String title) {
        this.menuScreenTitle = title;
    }

    public void setShowHelpChat(boolean showChat) {
        this.showHelpChat = showChat;
    }


    //  GETTER
    public boolean getKitchenOpen() {
        return this.isKitchenOpen;
    }

    public JSONArray getDeliveryCircles() {
        return this.deliveryCircles;
    }

    public String getKitchenOpen_Title() {
        return this.kitchenOpen_Title;
    }

    /**
     * The getter name is isIs_invoice_ui, so accessor-based code sees a property is_invoice_ui.
     */
    public boolean isIs_invoice_ui() {
        return this.is_invoice_ui;
    }

    public int getDefault_UserOrderLimit() {
        return this.default_UserOrderLimit;
    }

    public String getDefault_DeliveryMsg() {
        return this.default_UserDeliveryMsg;
    }

    public String getKitchenClosed_Title() {
        return this.kitchenClosed_Title;
    }

    public String getOutOfdeliveryArea_Title() {
        return this.outOfdeliveryArea_title;
    }

    public String getMenuScreenTitle() {
        return this.menuScreenTitle;
    }

    public boolean getShowHelpChat() {
        return this.showHelpChat;
    }

    public String getKitchenOpen_Msg() {
        return this.kitchenOpen_Msg;
    }

    public String getKitchenClosed_Msg() {
        return this.kitchenClosed_Msg;
    }

    public String getOutOfdeliveryArea_msg() {
        return this.outOfdeliveryArea_msg;
    }

}
