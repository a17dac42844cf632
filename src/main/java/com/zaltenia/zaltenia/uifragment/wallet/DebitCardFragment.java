/*
 * Collects a card's number, expiry month and year, and CVV, then starts a card payment for
 * CommonUtils.paymentAmount. onResult takes picker text of the form value#month or value#year and
 * fills the matching expiry field. Pressing pay checks cardValid and the Luhn sum. submitPayment
 * then validates the fields, optionally registers the card, copies the details into CommonUtils
 * static fields, shows a loading dialog, records analytics and calls ApiClient.createTransaction.
 * activity is set in onAttach and is needed by onCreateView for fonts.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.uifragment.ProgressDialogFragment;
import com.zaltenia.zaltenia.uifragment.SelectionDialogFragment;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.StringResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DebitCardFragment extends Fragment implements
		View.OnClickListener, StringResultCallback {

	/**
	 * The two expiry fields hold picked text. submitPayment treats the literal texts "mm" and "yy"
	 * as not yet chosen.
	 */
	private TextView expiryMonth;
	private TextView expiryYear;
	EditText cardNumber;
	private EditText ccv;

	private CheckBox saveCheckBox;
	private Button payButton;
	private TextView expiryLabel;
	TextView payDebitCardTitle;
	private MainActivity activity;

	ImageView cardType;
	int cardBrand = 0;
	/**
	 * Gate for the pay button. onCreateView resets it to false for each new view.
	 */
	boolean cardValid;


	/**
	 * Must run before any field is used. It also routes taps on pay and on both expiry fields to
	 * onClick.
	 */
	private void bindViews(View view) {
		expiryMonth = (TextView) view.findViewById(R.id.expiry_month);
		expiryYear = (TextView) view.findViewById(R.id.expiry_year);
		cardNumber = (EditText) view.findViewById(R.id.card_number);
		ccv = (EditText) view.findViewById(R.id.ccv);
		saveCheckBox = (CheckBox) view.findViewById(R.id.save_check_box);
		payButton = (Button) view.findViewById(R.id.pay_now);
		expiryLabel = (TextView) view.findViewById(R.id.expiry_label);
		payDebitCardTitle = (TextView) view.findViewById(R.id.pay_debit_card_title);
		cardType = (ImageView) view.findViewById(R.id.card_type);
		payButton.setOnClickListener(this);
		expiryMonth.setOnClickListener(this);
		expiryYear.setOnClickListener(this);
	}

	/**
	 * Luhn check. It throws RuntimeException for an empty string or any non-digit character, and
	 * onClick does not catch it.
	 */
	public static boolean isValidLuhn(final String cardNumber) {
		if (!cardNumber.matches("\\d+")) {
			throw new RuntimeException(String.format(
					"CC number %s should be all digits", cardNumber));
		}
		int sum = 0;
		boolean alternate = false;
		// Walks from the rightmost digit, doubling every second digit.
		for (int i = cardNumber.length() - 1; i >= 0; i--) {
			int n = cardNumber.charAt(i) - '0';
			if (alternate) {
				n *= 2;
				if (n > 9) {
					// For doubled values 10 to 18 this equals n - 9, e.g. 7 doubled is 14, which
					// becomes 4 + 1 = 5.
					n = (n % 10) + 1;
				}
			}
			sum += n;
			alternate = !alternate;
		}
		// Example "59": 9 is kept, 5 doubles to 10 and becomes 1, so the sum is 10 and the number
		// is valid.
		return ((sum % 10) == 0);
	}

	/**
	 * Case-insensitive map from a three-letter month name to a two-digit string, e.g. "jan" gives
	 * "01". Any other text, such as "mm", returns null.
	 */
	private String monthNumber(String month) {
		String monthNbr = null;

		if (month.equalsIgnoreCase("JAN")) {
			monthNbr = "01";
		} else if (month.equalsIgnoreCase("FEB")) {
			monthNbr = "02";
		} else if (month.equalsIgnoreCase("MAR")) {
			monthNbr = "03";
		} else if (month.equalsIgnoreCase("APR")) {
			monthNbr = "04";
		} else if (month.equalsIgnoreCase("MAY")) {
			monthNbr = "05";
		} else if (month.equalsIgnoreCase("JUN")) {
			monthNbr = "06";
		} else if (month.equalsIgnoreCase("JUL")) {
			monthNbr = "07";
		} else if (month.equalsIgnoreCase("AUG")) {
			monthNbr = "08";
		} else if (month.equalsIgnoreCase("SEP")) {
			monthNbr = "09";
		} else if (month.equalsIgnoreCase("OCT")) {
			monthNbr = "10";
		} else if (month.equalsIgnoreCase("NOV")) {
			monthNbr = "11";
		} else if (month.equalsIgnoreCase("DEC")) {
			monthNbr = "12";
		}
		return monthNbr;
	}

	/**
	 * The month and year pickers differ only in lst_type and tag. Each sets this fragment as
	 * target with request code 0.
	 */
	private void showMonthPicker() {
		Bundle bundle = new Bundle();
		bundle.putString("lst_type", "month");
		FragmentManager manager = getActivity().getSupportFragmentManager();
		SelectionDialogFragment pickerFrag = new SelectionDialogFragment();
		pickerFrag.setArguments(bundle);
		pickerFrag.setTargetFragment(this, 0);
		pickerFrag.show(manager, "month");

	}

	private void showYearPicker() {
		Bundle bundle = new Bundle();
		bundle.putString("lst_type", "year");
		FragmentManager manager = getActivity().getSupportFragmentManager();
		SelectionDialogFragment pickerFrag = new SelectionDialogFragment();
		pickerFrag.setArguments(bundle);
		pickerFrag.setTargetFragment(this, 0);
		pickerFrag.show(manager, "year");

	}

	private void submitPayment() {

		String cardNum = cardNumber.getText().toString();
		String expiryYearTxt = expiryYear.getText().toString();
		String expiryMonthTxt = expiryMonth.getText().toString();

		Logger.debug("DebitCard", "inside the " + expiryYearTxt + " " + expiryMonthTxt);

		// Exactly 16 characters are required, so a 15-digit number is rejected here. Only the
		// first failing check in this chain shows a toast.
		if (cardNum == null || cardNum.equalsIgnoreCase("")|| cardNum.length() != 16) {

			Toast.makeText(getActivity(), "Enter Valid card number", Toast.LENGTH_LONG).show();

		} else if (expiryMonthTxt.equalsIgnoreCase("mm")) {

			Toast.makeText(getActivity(), "Select Card Expiry Month",Toast.LENGTH_LONG).show();

		} else if (expiryYearTxt.equalsIgnoreCase("yy")) {

			Toast.makeText(getActivity(), "Select Card Expiry Year",Toast.LENGTH_LONG).show();

		} else if (ccv.getText().toString().length() < 3)

		{

			Toast.makeText(getActivity(), "Please enter Valid CCV ",
					Toast.LENGTH_LONG).show();

		} else {

				// Registering the card is a separate request sent before the payment.
				// IgnoreResultCallback is given its result.
				if (saveCheckBox.isChecked())
					saveCard();

			// Card number, month number, year and CVV are passed on through these CommonUtils
			// fields; cardPaymentMethod marks the method as "card".
			CommonUtils.cardNumber = cardNumber.getText()
					.toString();
			// The month is stored as its two-digit number, while the year is stored exactly as
			// picked.
			CommonUtils.cardExpMonth = monthNumber(expiryMonth
					.getText().toString());
			CommonUtils.cardExpYear = expiryYear.getText()
					.toString();
			CommonUtils.cardCvv = ccv.getText()
					.toString();

			CommonUtils.cardPaymentMethod = "card";

			Map<String, String> mapTransaction = new HashMap<String, String>();

			// The user id comes from preferences and is null when none is stored.
			mapTransaction.put("user_id", CommonUtils.getPreference(
					getActivity(), ApiConstants.userIdKey, null));
			mapTransaction.put("amount", CommonUtils.paymentAmount);

			// The loading dialog stays up until hideLoading runs. Tracking happens before the
			// request, whatever its outcome.
			showLoading();
			trackPaymentEvent();
			ApiClient.createTransaction(getActivity(),
					mapTransaction, "Card", new CardPaymentCallback(this));

		}

	}

	/**
	 * Sends the number, year and numeric month, but not the CVV.
	 */
	public void saveCard() {
		Map<String, String> mapRegCard = new HashMap<String, String>();

		String user_id = CommonUtils.getPreference(getActivity(),
				ApiConstants.userIdKey, null);
		String expiryYearTxt = expiryYear.getText().toString();
		String expiryMonthTxt = expiryMonth.getText().toString();

		Logger.debug("DebitCard", expiryYearTxt + " "
				+ expiryMonthTxt);

		mapRegCard.put("user_id", user_id);

		mapRegCard.put("card_number", cardNumber.getText().toString());
		mapRegCard.put("card_exp_year", expiryYearTxt);
		mapRegCard.put("card_exp_month", monthNumber(expiryMonthTxt));

		ApiClient.addCard(getActivity(),
				mapRegCard, new IgnoreResultCallback(
						this));
		
		
	}

	@Override
	public void onResult(String object) {
		Logger.debug("DebitCard", "---"+object);
		// Expects "value#kind": values[0] is shown and values[1] picks the field. A kind other
		// than month or year changes nothing.
		String values[] = object.split("#");
		if (values[1].equalsIgnoreCase("month")) {

			expiryMonth.setText(values[0]);

		}
		if (values[1].equalsIgnoreCase("year")) {
			expiryYear.setText(values[0]);

		}

	}

	public void showLoading() {

		FragmentManager fragManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragManager.beginTransaction();
		// Any existing "Loading" dialog is removed in the same transaction that shows the new one,
		// so at most one is present. show() commits the transaction.
		Fragment dialog = fragManager.findFragmentByTag("Loading");
		if (dialog != null) {
			transaction.remove(dialog);
		}
		ProgressDialogFragment.newInstance().show(transaction, "Loading");

	}

	public void hideLoading() {
		FragmentManager fragManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragManager.beginTransaction();
		Fragment dialog = fragManager.findFragmentByTag("Loading");
		// Commits only when a dialog was found. Otherwise the begun transaction is left
		// uncommitted.
		if (dialog != null) {
			transaction.remove(dialog);
			transaction.commit();
		}
	}
	
	public void trackPaymentEvent()
	{
		// Skipped while detached, since all three trackers go through the activity or its state.
		if(activity != null)
		{
		
		Map<String, String> eventData = new HashMap<String, String>();
		
		// The same key and amount go to Localytics, Leanplum and the activity's own trackEvent.
		eventData.put("recharge_wallet_debit",CommonUtils.paymentAmount);
		
		activity.trackLocalyticsEvent("Payment_Debit", eventData);
		
		Leanplum.track("Payment_Debit", eventData);
		
		JSONObject eventJson =new JSONObject();

		// Only the JSON step can throw here. By then the first two events are already sent.
		try {
			eventJson.put("recharge_wallet_debit", CommonUtils.paymentAmount);
			
			activity.trackEvent("Payment_Debit", eventJson.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	}

	@Override
	public void onAttach(Activity activi) {
		super.onAttach(activi);
		// A host that is not a MainActivity throws ClassCastException here.
		activity = (MainActivity)activi;
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {

		case R.id.pay_now:
			// Both a false cardValid and a failed Luhn check show the same toast.
			if (cardValid) {

				if (isValidLuhn(cardNumber.getText().toString())) {
					submitPayment();

				} else {

					Toast.makeText(getActivity(),
							"Card number is not valid",
							Toast.LENGTH_SHORT).show();

				}

			} else {
				Toast.makeText(getActivity(),
						"Card number is not valid",
						Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.expiry_month:

			showMonthPicker();
			break;

		case R.id.expiry_year:
			showYearPicker();
			break;
		
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        // Pans the window rather than resizing it when the keyboard opens, so the focused field
        // stays in view.
        getActivity().getWindow().setSoftInputMode (
        		WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		com.crittercism.app.Crittercism.leaveBreadcrumb("DebitCardFragment");

		View myView = inflater.inflate(R.layout.debit_credit_fragment,
				container, false);
		bindViews(myView);

		cardValid = false;
		saveCheckBox.setTypeface(activity.getKarlaTypeface("regular"));
		expiryMonth.setTypeface(activity.getKarlaTypeface("regular"));
		ccv.setTypeface(activity.getKarlaTypeface("regular"));
		payButton.setTypeface(activity.getKarlaTypeface("bold"));
		cardNumber.setTypeface(activity.getKarlaTypeface("regular"));
		payDebitCardTitle.setTypeface(activity.getKarlaTypeface("bold"));
		expiryLabel.setTypeface(activity.getKarlaTypeface("regular"));
		// The watcher is given this fragment, so it can reach its fields.
		cardNumber.addTextChangedListener(new CardNumberWatcher(this));
	
		return myView;

	}
}
