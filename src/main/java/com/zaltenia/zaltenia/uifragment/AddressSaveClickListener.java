/*
 * Handles the save tap on the address edit screen. It copies the address field into
 * DeliveryAddress and the landmark field into building through the application's putValue. It then
 * hides the soft keyboard and asks the fragment's activity to show the order review.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AddressSaveClickListener implements View.OnClickListener {
    private final EditAddressFragment editAddressFragment;
    private final DazoApplication application;

    AddressSaveClickListener(EditAddressFragment editAddressFragment, DazoApplication application) {
        this.editAddressFragment = editAddressFragment;
        this.application = application;
    }

    @Override
    public void onClick(View view) {
        application.putValue("DeliveryAddress", editAddressFragment.editAddress.getText().toString());
        if (editAddressFragment.landMark.getText().toString() != null) {
            application.putValue("building", editAddressFragment.landMark.getText().toString());
        }
        InputMethodManager imm = (InputMethodManager) editAddressFragment.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editAddressFragment.activity.getCurrentFocus().getWindowToken(), 0);

        // Navigation comes last, after both values are stored and the keyboard has been hidden.
        editAddressFragment.activity.showReviewOrder();
    }

}
