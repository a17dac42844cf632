/*
 * Goes back from the saved-address list by popping the back stack, then, if a main activity is
 * attached, opens the map picker with the order's quantity and amount.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class SavedAddressBackListener implements View.OnClickListener {
    final SavedAddressFragment fragment;

    SavedAddressBackListener(SavedAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
        if (fragment.mainActivity != null) {
            fragment.mainActivity.pickLocationOnMap(fragment.totalQty, fragment.totalAmount);
        }

    }
}
