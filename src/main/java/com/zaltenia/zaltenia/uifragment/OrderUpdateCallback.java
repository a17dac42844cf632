/*
 * After an order update succeeds, opens the order review only when the update came from the
 * saved-address screen, and tracks Order_update on every success.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.utils.ResultCallback;

class OrderUpdateCallback implements ResultCallback {
    private final MainActivity mainActivity;
    private final String fragmentName;

    OrderUpdateCallback(MainActivity mainActivity, String fragmentName) {
        this.mainActivity = mainActivity;
        this.fragmentName = fragmentName;
    }

    @Override
    public void onSuccess(Object result) {
        // The fragment name is compared without regard to case.
        if (fragmentName.equalsIgnoreCase("SavedAddressFragment")) {

            mainActivity.showReviewOrder();
        }
        mainActivity.trackEvent("Order", "Order_update");
    }

    @Override
    public void onError(Object result) {

    }

}
