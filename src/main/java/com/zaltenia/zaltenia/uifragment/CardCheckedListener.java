/*
 * Keeps the fragment's card checkbox the opposite of the button this listener watches: checking
 * that button unchecks the card box, and unchecking it checks the card box.
 */
package com.zaltenia.zaltenia.uifragment;

import android.widget.CompoundButton;

class CardCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PaymentFragment fragment;

    CardCheckedListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            fragment.cardCheckBox.setChecked(false);
        else
            fragment.cardCheckBox.setChecked(true);

    }
}
