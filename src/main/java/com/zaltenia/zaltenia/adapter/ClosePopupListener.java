/*
 * Handles the popup's close icon: it logs the ordered quantity of the item at the position
 * captured when the popup opened, rebinds every card so the list shows popup changes, then
 * dismisses the popup.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

import com.zaltenia.zaltenia.utils.Logger;

class ClosePopupListener implements View.OnClickListener {
    final MenuItemAdapter menuItemAdapter;
    final int position;

    ClosePopupListener(MenuItemAdapter menuItemAdapter, int position) {
        this.menuItemAdapter = menuItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Logger.info("ListAdapter", "orderCount " + menuItemAdapter.displayedItems.get(position).getOrderedQty());
        menuItemAdapter.notifyDataSetChanged();
        menuItemAdapter.orderPopup.dismiss();
    }
}
