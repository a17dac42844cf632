/*
 * Runs the checks that come before an order is placed. Each tap closes the keyboard and records
 * the tap as a crash breadcrumb, with the activity's tracker and with Leanplum, whatever the
 * outcome. Then the first failing check, in the order network, phone format, phone verification,
 * delivery address, shows its message and stops; placeOrder is called only when all of them pass.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.crittercism.app.Crittercism;
import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.utils.AppUtils;

class PlaceOrderClickListener implements View.OnClickListener {
    final ReviewOrderFragment fragment;

    PlaceOrderClickListener(ReviewOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) fragment.activityRef.get().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        Crittercism.leaveBreadcrumb("Order_tapped");

        if (fragment.activityRef != null) {
            fragment.activityRef.get().tracker.tagEvent("ORDER_NOW_TAPPED");
        }
        Leanplum.track("ORDER_NOW_TAPPED");

        // Network is checked first, so when offline the no-network dialog shows instead of any
        // phone or address message.
        if (!AppUtils.isNetworkAvailable(fragment.activityRef.get()))
            AppUtils.showNoNetworkDialog(fragment.activityRef.get(), "No Network", "check network connectivity or please try" + "again later");
        else if (!fragment.validatePhone())
            Toast.makeText(fragment.activityRef.get().getApplicationContext(), fragment.errorMessage, Toast.LENGTH_SHORT).show();
        else if (!fragment.isPhoneVerified()) {
            Toast.makeText(fragment.activityRef.get().getApplicationContext(), "Please verify the number", Toast.LENGTH_SHORT).show();
        } else if (fragment.deliver_address.getText().toString() == null || fragment.deliver_address.getText().toString().isEmpty()) {
            Toast.makeText(fragment.activityRef.get(), "Please enter delivery address", Toast.LENGTH_LONG).show();
        } else {
            fragment.placeOrder();
        }

    }
}
