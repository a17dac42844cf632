/*
 * Runnable that shows the fragment's addOnPopup centred in the anchor's window with no offset, so
 * that showing the popup can be posted to run later.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.Gravity;
import android.view.View;

class ShowPopupRunnable implements Runnable {
    final MenuFragment fragment;
    final View anchor;

    ShowPopupRunnable(MenuFragment fragment, View anchor) {
        this.fragment = fragment;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        fragment.addOnPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
