package com.zaltenia.zaltenia.adapter;

import android.view.View;

import com.zaltenia.zaltenia.utils.AppUtils;

/**
 * Outside checkout mode, the popup closes and checkoutMessage is shown. In checkout mode, the
 * cards rebind and the listener is told through onCheckout.
 */
class CheckoutClickListener implements View.OnClickListener {
    final MenuItemAdapter menuItemAdapter;

    CheckoutClickListener(MenuItemAdapter menuItemAdapter) {
        this.menuItemAdapter = menuItemAdapter;
    }

    @Override
    public void onClick(View v) {
        if (!menuItemAdapter.isCheckoutMode) {
            menuItemAdapter.orderPopup.dismiss();
            AppUtils.showMessageDialog(menuItemAdapter.activity, "", menuItemAdapter.checkoutMessage);
        } else {
            menuItemAdapter.notifyDataSetChanged();
            menuItemAdapter.orderPopup.dismiss();
            menuItemAdapter.orderListener.onCheckout();
        }
    }
}
