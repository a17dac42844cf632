/*
 * Groups what the sign-up response returns: order settings in OrderData, a delivery_zone, a menu
 * array and UserData. The fields are package-private, so code in the same package can set them
 * without the setters. The getters return the held references.
 */
package com.zaltenia.zaltenia.model;

/**
 * Response Sign Up Model
 */

public class SignUp {
    OrderData order;
    DeliveryZonesGson delivery_zone;
    MenuItem[] menu;
    UserData user_data;

    public OrderData getOrder() {
        return order;
    }

    public void setOrder(OrderData order) {
        this.order = order;
    }

    public DeliveryZonesGson getDelivery_zone() {
        return delivery_zone;
    }

    public void setDelivery_zone(DeliveryZonesGson delivery_zone) {
        this.delivery_zone = delivery_zone;
    }

    public MenuItem[] getMenu() {
        return menu;
    }

    public void setMenu(MenuItem[] menu) {
        this.menu = menu;
    }

    public UserData getUser_data() {
        return user_data;
    }

    public void setUser_data(UserData user_data) {
        this.user_data = user_data;
    }
}
