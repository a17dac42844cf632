/*
 * Acts on the chosen payment method when pay is tapped. Cash is checked first, so it wins if both
 * boxes are checked: the type cod is saved and the activity is told method 0. With card, the type
 * card is saved and an add-money wallet screen replaces the current fragment. With neither box
 * checked, a toast asks for a choice.
 */
package com.zaltenia.zaltenia.uifragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.wallet.AddWalletMoneyFragment;
import com.zaltenia.zaltenia.utils.CommonUtils;

class PayClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    PayClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.cashCheckBox.isChecked()) {
            fragment.paymentPrefs.edit().putString("PAYMENT_TYPE", "cod").apply();
            fragment.activityRef.get().onPaymentMethodSelected(0);
        } else if (fragment.cardCheckBox.isChecked()) {
            // The order amount argument is stored in CommonUtils.paymentAmount for the wallet
            // screen.
            CommonUtils.paymentAmount = fragment.arguments.getString("amount");
            AddWalletMoneyFragment walletFragment = new AddWalletMoneyFragment();

            // The wallet screen gets from set to paymentFragment as its only argument.
            Bundle bundle = new Bundle();
            bundle.putString("from", "paymentFragment");
            walletFragment.setArguments(bundle);

            CommonUtils.savePreference(fragment.activityRef.get(), "payment_from", "order");
            fragment.paymentPrefs.edit().putString("PAYMENT_TYPE", "card").apply();
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right, R.anim.slide_left);
            // Adding the transaction to the back stack lets the back button return to this payment
            // screen.
            transaction.replace(R.id.fragment_container, walletFragment).addToBackStack((String) null).commit();
        } else {
            Toast.makeText(fragment.getActivity(), "Please select payment method", Toast.LENGTH_SHORT).show();
        }
    }
}
