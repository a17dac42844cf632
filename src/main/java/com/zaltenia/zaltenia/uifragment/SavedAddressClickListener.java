/*
 * Opens the order review when a saved address is tapped.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class SavedAddressClickListener implements View.OnClickListener {
    private final SavedAddressFragment savedAddressFragment;

    SavedAddressClickListener(SavedAddressFragment savedAddressFragment) {
        this.savedAddressFragment = savedAddressFragment;
    }


    @Override
    public void onClick(View v) {
        // If the fragment has no mainActivity, the tap does nothing instead of throwing.
        if (savedAddressFragment.mainActivity != null)
            savedAddressFragment.mainActivity.showReviewOrder();
    }
}
