/*
 * Handles the server reply to an offer-code check for the review-order screen. On success it hides
 * the offer spinner and any showing loading dialog, then reads is_valid. A valid code shows the
 * server message in a toast, updates the total, item-count line and discount line, and records the
 * code as validated; an invalid one shows the message in a Failed dialog. Success, failure and
 * request error are each reported through logOfferApplied with the coupon id and code, and nothing
 * runs once the fragment is detached.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.Toast;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OfferCodeCallback implements ResultCallback {
    final String couponCode;
    final String couponId;
    final ReviewOrderFragment fragment;

    OfferCodeCallback(ReviewOrderFragment fragment, String couponCode, String couponId) {
        this.fragment = fragment;
        this.couponCode = couponCode;
        this.couponId = couponId;
    }

    @Override
    public void onSuccess(Object result) {
        // Replies can arrive after the fragment has left its activity, so its views and
        // activityRef are touched only while it is added.
        if (fragment.isAdded()) {
            fragment.offerCodeProgess.setVisibility(View.INVISIBLE);
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.cancel();

            }

            JSONObject resultObject = (JSONObject) result;
            try {
                if (resultObject.getBoolean("is_valid")) {
                    Logger.log("ReviewOrderFragment", "IS VALID");
                    Toast.makeText(this.fragment.activityRef.get(), resultObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    // total_amount becomes the shown order total; %.0f rounds it to a whole
                    // number, e.g. 249.6 gives "250", which Integer.valueOf then reads back as 250
                    // for the item line.
                    this.fragment.orderDiscount = (float) resultObject.getDouble("total_amount");
                    String tempTotal = String.format("%.0f", this.fragment.orderDiscount);
                    this.fragment.total_price.setText("`" + tempTotal);
                    this.fragment.validatedOfferCode = this.couponCode;
                    // Exactly one item takes the singular label; zero or more than one take the
                    // plural.
                    if (this.fragment.orderTotalQty == 1) {
                        this.fragment.total_qty.setText(String.valueOf(this.fragment.orderTotalQty) + " Item");
                        this.fragment.totalPriceItemTextview.setText(this.fragment.orderTotalQty + " " + this.fragment.activityRef.get().getString(R.string.item) + " " + Integer.valueOf(tempTotal));
                    } else {
                        this.fragment.total_qty.setText(String.valueOf(this.fragment.orderTotalQty) + " Items");
                        this.fragment.totalPriceItemTextview.setText(this.fragment.orderTotalQty + " " + this.fragment.activityRef.get().getString(R.string.items) + " " + Integer.valueOf(tempTotal));
                    }
                    // discount_amount is kept in deliveryCharge and shown, rounded the same way,
                    // on the discount line, which is made visible only on this path.
                    this.fragment.deliveryCharge = (float) resultObject.getDouble("discount_amount");
                    String deliveryChargeTemp = String.format("%.0f", this.fragment.deliveryCharge);
                    this.fragment.discountPriceLabel.setVisibility(View.VISIBLE);
                    this.fragment.discountPrice.setVisibility(View.VISIBLE);
                    this.fragment.discountPrice.setText("` " + deliveryChargeTemp);
                    this.fragment.logOfferApplied(this.couponId, this.couponCode, "Success");
                } else {
                    Logger.log("ReviewOrderFragment", "IS NOT VALID");
                    this.fragment.offerCodeProgess.setVisibility(View.INVISIBLE);
                    AppUtils.showMessageDialog(fragment.activityRef.get(), "Failed", resultObject.getString("msg"));
                    this.fragment.logOfferApplied(this.couponId, this.couponCode, "Failed");
                }
            } catch (JSONException e) {
                // A missing or mistyped field stops the update at that point; views already
                // changed keep their new values and logOfferApplied is not reached.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Object error) {
        if (fragment.isAdded()) {
            fragment.offerCodeProgess.setVisibility(View.INVISIBLE);
            this.fragment.logOfferApplied(this.couponId, this.couponCode, "Error");
        }
    }
}
