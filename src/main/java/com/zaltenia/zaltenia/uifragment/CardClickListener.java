/*
 * Checks the fragment's card checkbox when the view is clicked; if the box is already checked,
 * nothing changes and no change listener fires.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    CardClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.cardCheckBox.setChecked(true);
    }
}
