/*
 * Injects its views with ButterKnife and shows the absolute value of CommonUtils.walletAmount. It
 * reloads the balance each time the page becomes visible to the user. The history link replaces
 * the container with TransactionFragment. The recharge button checks the network, validates the
 * amount against ApiConstants.minRechargeAmount and then adds AddWalletMoneyFragment on top. Both
 * transactions go on the back stack.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

/**
 * Wallet screen: shows the balance and starts a recharge. The entered amount is handed on through
 * CommonUtils.paymentAmount, which AddWalletMoneyFragment displays and DebitCardFragment sends
 * as "amount".
 */
public class WalletFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onAttach, which runs before onCreateView needs it for assets and fonts.
	 */
	private MainActivity mainActivity;

	/**
	 * These fields are package-private because WalletFragment$$ViewInjector assigns them directly.
	 * They are null until inject runs.
	 */
	@InjectView(R.id.view_your_history)
	TextView viewYourHistory;
	@InjectView(R.id.recharge_button)
	Button rechargeButton;
	@InjectView(R.id.wallet_balance)
	TextView walletBalance;
	@InjectView(R.id.wallet_recharge_amount)
	EditText walletRechargeAmount;
	@InjectView(R.id.wallet_balance_label)
	TextView walletBalanceLabel;
	@InjectView(R.id.last_order_text)
	TextView lastOrderText;
	@InjectView(R.id.recharge_text)
	TextView rechargeText;
	@InjectView(R.id.privecy_label)
	TextView privacyLabel;
	@InjectView(R.id.wallet_pro)
	ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View myView = inflater.inflate(R.layout.wallet_fragment, container,
				false);
		// Must come before any listener or typeface call, since the fields are null until
		// injected.
		ButterKnife.inject(this, myView);
		viewYourHistory.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		Typeface rupee = Typeface.createFromAsset(mainActivity.getAssets(),
				"Rupee_Foradian.ttf");
		walletBalance.setTypeface(rupee);
		
		privacyLabel.setTypeface(mainActivity.getKarlaTypeface("regular"));
		walletBalanceLabel.setTypeface(mainActivity.getKarlaTypeface("regular"));
		rechargeButton.setTypeface(mainActivity.getKarlaTypeface("bold"));
		walletRechargeAmount.setTypeface(mainActivity
				.getKarlaTypeface("regular"));
		viewYourHistory.setTypeface(mainActivity.getKarlaTypeface("regular"));
		lastOrderText.setTypeface(mainActivity.getKarlaTypeface("regular"));
		rechargeText.setTypeface(mainActivity.getKarlaTypeface("bold"));

		// A positive walletAmount is labelled as a balance; zero or negative as an amount owed,
		// as WalletBalanceCallback does.
		if (CommonUtils.walletAmount > 0) {

			walletBalanceLabel.setText("Wallet balance");
		} else {

			walletBalanceLabel.setText("Outstanding amount");

		}

		// Uses the same backtick prefix as AddWalletMoneyFragment, drawn in the Rupee_Foradian
		// typeface set above; the sign is carried by the label.
		walletBalance.setText(" ` " + Math.abs(CommonUtils.walletAmount));

		return myView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Logger.info("WalletFragment", "Visible to use");
		// Only a change to visible triggers a reload. Becoming hidden just logs.
		if (isVisibleToUser) {
			Logger.info("WalletFragment", "Visible to use");
			loadBalance();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
		// Clears the activity's back-press listener by passing null.
		mainActivity.setBackPressListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();

		Logger.debug("WalletFragment", "Resume");
		ActionBar actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
		// Shows the action bar again each time this fragment resumes.
		actionBar.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.view_your_history:
			TransactionFragment transactionFragment = new TransactionFragment();
			// Replace removes this fragment's view. addToBackStack lets back bring the wallet
			// screen back.
			getActivity().getSupportFragmentManager().beginTransaction()
					.addToBackStack(null)
					.replace(R.id.fragment_container, transactionFragment).commit();

			break;

		case R.id.recharge_button:

			// Validation only runs when a network is available.
			if (!AppUtils.isNetworkAvailable(getActivity())) {

				AppUtils.showNoNetworkDialog(getActivity(),
						"No Network",
						"check network connectivity or please tryagain later");
			} else {

				try {
					// Empty text shows a toast. Text like "abc" or "99999999999", which exceeds
					// int, makes parseInt throw, and the catch below shows "Enter valid amount".
					String enteredAmt = walletRechargeAmount.getText()
							.toString();

					if (enteredAmt != null
							&& enteredAmt.length() == 0) {
						Toast.makeText(getActivity(), "Enter Valid Amount ",
								Toast.LENGTH_LONG).show();
					} else if (enteredAmt != null
							&& Integer.parseInt(enteredAmt) < ApiConstants.minRechargeAmount) {

						Toast.makeText(getActivity(),
								"Please enter minimum recharge value of 100 ",
								Toast.LENGTH_LONG).show();

					} else {

						// The amount must be stored before AddWalletMoneyFragment is created,
						// because its onCreateView reads CommonUtils.paymentAmount.
						CommonUtils
								.savePreference(getActivity(), "payment_from", "wallet");
						CommonUtils.paymentAmount = enteredAmt;

						AddWalletMoneyFragment addWalletMoneyFragment = new AddWalletMoneyFragment();
						FragmentTransaction addMoney = getActivity()
								.getSupportFragmentManager().beginTransaction();
						addMoney.setCustomAnimations(R.anim.slide_right, R.anim.slide_left);
						// Add keeps this view beneath the new one. The back-stack entry is what
						// AddWalletMoneyFragment's up arrow pops to return here.
						addMoney.add(R.id.fragment_container, addWalletMoneyFragment).addToBackStack(null).commit();

					}

				} catch (NumberFormatException ex) {

					Logger.debug("WalletFragment", ex.getMessage());
					Toast.makeText(getActivity(), "Enter valid amount",
							Toast.LENGTH_SHORT).show();
				}
			}

			break;
		}
	}

	/**
	 * Requests the wallet amount; WalletBalanceCallback receives this
	 * fragment.
	 */
	public void loadBalance() {
		ApiClient.fetchWalletAmount(getActivity(), new WalletBalanceCallback(
				this));
	}
}
