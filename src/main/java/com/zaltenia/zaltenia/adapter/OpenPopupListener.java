/*
 * Opens the order popup for the card's bound position; the adapter attaches it to each card's
 * image view during binding.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

class OpenPopupListener implements View.OnClickListener {
    final MenuItemAdapter menuItemAdapter;
    final int position;

    OpenPopupListener(MenuItemAdapter menuItemAdapter, int position) {
        this.menuItemAdapter = menuItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        menuItemAdapter.openPopup(position);
    }
}
