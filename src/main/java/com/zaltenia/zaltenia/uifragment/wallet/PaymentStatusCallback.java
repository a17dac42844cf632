/*
 * Handles the reply to a payment status request for SuccessOrFailureFragment. It first copies the
 * wallet amount and the transact permission into the shared CommonUtils fields and stores "false"
 * under successFailureKey. It then draws either the success card or the failure card on that
 * fragment. Each branch reports the outcome twice: through fragment.reportPayment, and to
 * GodelTracker under CommonUtils.orderId. onError only hides the spinner and amount and shows a
 * toast, and does so only while the fragment is added.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;
import android.widget.Toast;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.ResultCallback;

import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.analytics.GodelTracker.PaymentStatus;

import org.json.JSONObject;

class PaymentStatusCallback implements ResultCallback {
    final SuccessOrFailureFragment fragment;

    PaymentStatusCallback(SuccessOrFailureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        fragment.spinner.setVisibility(View.GONE);
        JSONObject jsonObject = (JSONObject) data;
        // optString gives "" when "status" is absent, and "" falls into the failure branch below.
        String paymentStatus = jsonObject.optString("status");
        // optInt gives 0 and optBoolean gives false when a key is missing, so a sparse reply
        // clears both shared values.
        CommonUtils.walletAmount = jsonObject.optInt("wallet_amount");
        CommonUtils.isUserAllowedToTransact = jsonObject.optBoolean("is_user_allowed_to_transact");
        CommonUtils.savePreference(fragment.activity, ApiConstants.successFailureKey, "false");
        // The match ignores case, so "charged" also counts as success; every other value,
        // including "", is a failure.
        if (paymentStatus.equalsIgnoreCase("CHARGED")) {
            fragment.img.setImageResource(R.drawable.tick);
            fragment.cardView.setVisibility(View.VISIBLE);
            fragment.orderStatus.setText("Payment Successful");
            // The amount shown is the updated wallet amount from the reply, not the payment
            // amount.
            fragment.amountText.setText("`" + CommonUtils.walletAmount);
            GodelTracker.getInstance().trackPaymentStatus(CommonUtils.orderId, PaymentStatus.SUCCESS);
            fragment.reportPayment("Payment_Success", "Charged");
        } else {
            fragment.img.setImageResource(R.drawable.error);
            fragment.cardView.setVisibility(View.VISIBLE);
            // In the failure branch the amount is hidden, the done button reads "Ok" and the
            // support view appears.
            fragment.amountText.setVisibility(View.GONE);
            fragment.orderStatus.setText("Payment Unsuccessful");
            fragment.updateBalanceText.setText("Sorry we could not process the payment.");
            fragment.doneButton.setText("Ok");
            fragment.support.setVisibility(View.VISIBLE);
            fragment.reportPayment("Payment_Failure", "Failed");
            GodelTracker.getInstance().trackPaymentStatus(CommonUtils.orderId, PaymentStatus.FAILURE);
        }

    }

    @Override
    public void onError(Object data) {
        if (!fragment.isAdded()) return;
        fragment.spinner.setVisibility(View.GONE);
        fragment.amountText.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity().getApplicationContext(), "There was some issue processing your request. Please try again later.", Toast.LENGTH_SHORT).show();
    }
}
