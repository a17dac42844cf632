/*
 * When the popup is dismissed, makes the fragment's mOrderLayout visible again. A null layout is
 * skipped.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.PopupWindow;

class OrderLayoutDismissListener implements PopupWindow.OnDismissListener {
    final MenuFragment fragment;

    OrderLayoutDismissListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (fragment.mOrderLayout != null) {
            fragment.mOrderLayout.setVisibility(View.VISIBLE);
        }
    }
}
