/*
 * Rebinds every card and then dismisses the adapter's current order popup; the adapter attaches it
 * to the popup's large item image.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
    final MenuItemAdapter menuItemAdapter;

    DismissPopupListener(MenuItemAdapter menuItemAdapter) {
        this.menuItemAdapter = menuItemAdapter;
    }

    @Override
    public void onClick(View v) {
        menuItemAdapter.notifyDataSetChanged();
        menuItemAdapter.orderPopup.dismiss();
    }
}
