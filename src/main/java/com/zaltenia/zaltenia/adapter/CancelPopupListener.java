/*
 * Closes the order popup after asking the adapter to rebind all cards, so quantities changed in
 * the popup appear in the list.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

class CancelPopupListener implements View.OnClickListener {

    final MenuItemAdapter menuItemAdapter;

    CancelPopupListener(MenuItemAdapter menuItemAdapter) {
        this.menuItemAdapter = menuItemAdapter;
    }

    @Override
    public void onClick(View v) {
        menuItemAdapter.notifyDataSetChanged();
        menuItemAdapter.orderPopup.dismiss();
    }
}
