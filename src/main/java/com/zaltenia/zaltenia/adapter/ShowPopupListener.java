/*
 * Opens the order popup for the bound position; the adapter attaches it to each card's no-image
 * frame, matching the image view's handler.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

class ShowPopupListener implements View.OnClickListener {
    final MenuItemAdapter menuItemAdapter;
    final int position;

    ShowPopupListener(MenuItemAdapter menuItemAdapter, int position) {
        this.menuItemAdapter = menuItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        menuItemAdapter.openPopup(position);
    }
}
