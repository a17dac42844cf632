/*
 * Holds an array of menu items and passes it through its getter and setter unchanged.
 */
package com.zaltenia.zaltenia.model;

public class AddOnDAO {
    MenuItem[] menu ;

    public MenuItem[] getMenu() {
        return menu;
    }

    public void setMenu(MenuItem[] menu) {
        this.menu = menu;
    }
}
