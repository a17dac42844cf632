/*
 * Keeps the fragment's cash checkbox the opposite of the button this listener watches: checking
 * that button unchecks the cash box, and unchecking it checks the cash box.
 */
package com.zaltenia.zaltenia.uifragment;

import android.widget.CompoundButton;

class CashCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PaymentFragment fragment;

    CashCheckedListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            fragment.cashCheckBox.setChecked(false);
        else
            fragment.cashCheckBox.setChecked(true);
    }
}
