/*
 * Lets the user pick a bank and start a net banking payment. onAttach stores the host
 * MainActivity, and onCreateView binds the views. Tapping the bank text opens a full-screen popup
 * whose list SearchQueryListener filters; choosing an item shows the name, maps it to a code in
 * CommonUtils.netBankingMethod and closes the popup. Tapping pay now, once a bank is shown, opens
 * a loading dialog, records analytics events and sends the user id and CommonUtils.paymentAmount
 * to ApiClient.createTransaction. Its PaymentResultCallback removes the dialog. bankAdapter and
 * bankPopup are package-visible so the helper listeners can reach them.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.crittercism.app.Crittercism;
import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.uifragment.ProgressDialogFragment;
import com.zaltenia.zaltenia.uifragment.BackPressListener;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetBankingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, BackPressListener {
    /**
     * Replaced each time the popup opens and read by SearchQueryListener; null until the first
     * popup.
     */
    ArrayAdapter<String> bankAdapter;
    /**
     * Null until the first popup opens; onBackPressed checks for that before dismissing.
     */
    PopupWindow bankPopup;
    private MainActivity mainActivity;
    /**
     * Shared by showLoadingDialog and hideLoadingDialog, which find the dialog by this tag.
     */
    public static String loadingDialogTag = "loading_dialog";
    /**
     * Starts as the same "Select" text that payNow treats as no choice. Held in a field so
     * bindViews shows the last choice when the view is rebuilt.
     */
    private String selectedBank = "Select";
    private TextView selectBankText;
    private TextView yourBankText;
    private Button payNowButton;

    /**
     * Reads mainActivity, so it must run after onAttach; it also makes this fragment the click
     * handler for the bank text and the pay button.
     */
    private void bindViews(View view) {
        this.selectBankText = (TextView) view.findViewById(R.id.select_bank_textview);
        this.selectBankText.setText(this.selectedBank);
        this.yourBankText = (TextView) view.findViewById(R.id.select_your_bank);
        this.payNowButton = (Button) view.findViewById(R.id.pay_now);
        ((TextView) view.findViewById(R.id.your_securly_label)).setTypeface(this.mainActivity.getKarlaTypeface("regular"));
        this.selectBankText.setOnClickListener(this);
        this.payNowButton.setOnClickListener(this);
    }

    private void setupSearch(View popupView) {
        // The search view takes its searchable configuration from the hosting activity's
        // component.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) popupView.findViewById(R.id.search);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.requestFocusFromTouch();
        // Expanded and focused at once, so the query field is open when the popup appears.
        searchView.onActionViewExpanded();
        searchView.setQueryHint("Bank name");
        searchView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        // The listener reads bankAdapter only when a query arrives, and showBankPopup sets that
        // field right after this method returns.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    /**
     * Builds a new popup, list and adapter on every call, so an earlier search filter does not
     * carry over.
     */
    private void showBankPopup() {
        // These names must match the strings in mapBankCode, ignoring case. A name with no match
        // leaves CommonUtils.netBankingMethod at its previous value.
        String[] bankNames = new String[]{"Axis Bank", "CitiBank", "IndusIndBank", "HDFC", "ICICI", "Yes Bank", "Canara Bank", "Kotak Bank", "Vijaya Bank", "Federal Bank", "Bank of India", "BOM", "CBI", "Corporation Bank", "DCB", "IDBI", "IOB", "Indian Bank", "J&K Bank", "Karnatka Bank", "Karur Vysya", "SOIB", "UBI", "UNIB", "City Union", "Deutsche Bank", "Dhanalaxshmi Bank", "ING Vysya Bank"};
        // Inflated without a parent because the PopupWindow, not a view group, hosts it.
        View popupView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_bank_fragment, null, false);
        ListView bankList = (ListView) popupView.findViewById(R.id.bank_list);
        ((ImageView) popupView.findViewById(R.id.back)).setOnClickListener(new DismissPopupClickListener(this));
        bankList.setOnItemClickListener(this);
        setupSearch(popupView);
        this.bankAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, bankNames);
        bankList.setAdapter(this.bankAdapter);
        bankList.setTextFilterEnabled(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Sized to the full display in pixels; the last argument makes the window focusable so the
        // search view can take typing.
        this.bankPopup = new PopupWindow(popupView, displayMetrics.widthPixels, displayMetrics.heightPixels, true);
        this.bankPopup.setBackgroundDrawable(new BitmapDrawable());
        this.bankPopup.setFocusable(true);
        this.bankPopup.setAnimationStyle(R.style.Animation_slide);
        this.bankPopup.showAtLocation(popupView, Gravity.TOP, 0, 0);
    }

    private void payNow() {
        // Checks the shown text, not selectedBank, ignoring case; it reads "Select" until an item
        // is chosen.
        if (this.selectBankText.getText().toString().equalsIgnoreCase("Select")) {
            Toast.makeText(getActivity(), "Please select the bank", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, String> paymentData = new HashMap<>();
        // The user id comes from preferences and is null when none is stored; HashMap accepts a
        // null value.
        paymentData.put("user_id", CommonUtils.getPreference(getActivity(), ApiConstants.userIdKey, null));
        // Both the amount and the tracked value come from CommonUtils.paymentAmount.
        paymentData.put("amount", CommonUtils.paymentAmount);
        // The dialog is shown before the request starts, so PaymentResultCallback has one to
        // remove.
        showLoadingDialog();
        trackPayment();
        ApiClient.createTransaction(getActivity(), paymentData, "Netbanking", new PaymentResultCallback(this));
    }

    /**
     * Sends one event name with the payment amount to three trackers; the whole method is skipped
     * when no activity is attached.
     */
    private void trackPayment() {
        if (this.mainActivity != null) {
            Map<String, String> events = new HashMap<>();
            events.put("recharge_wallet_netbanking", CommonUtils.paymentAmount);
            this.mainActivity.trackLocalyticsEvent("Payment_Netbanking", events);
            Leanplum.track("Payment_Netbanking", events);
            JSONObject paramData = new JSONObject();
            try {
                paramData.put("recharge_wallet_netbanking", CommonUtils.paymentAmount);
                // JSONObject.put throws only for a null name or a non-finite number, so with these
                // string arguments the catch is not expected to run.
                this.mainActivity.trackEvent("Payment_Netbanking", paramData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void showLoadingDialog() {
        // Removes any dialog already under the tag in the same transaction that shows the new one,
        // so repeated taps leave only one dialog.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment mLoadingDialog = getActivity().getSupportFragmentManager().findFragmentByTag(loadingDialogTag);
        if (mLoadingDialog != null) {
            transaction.remove(mLoadingDialog);
        }
        ProgressDialogFragment.newInstance().show(transaction, loadingDialogTag);
    }

    // Maps the selected bank name to its net banking payment code.
    public void mapBankCode(String selectedBankName) {
        // Every test runs, with no else; the listed strings all differ ignoring case, so at most
        // one matches. For example, the list item "Bank of India" matches "Bank Of India" and sets
        // NB_BOI. The code is kept in a static field, so it outlives this fragment. A null name
        // throws NullPointerException at the first call.
        if (selectedBankName.equalsIgnoreCase("Axis Bank")) {
            CommonUtils.netBankingMethod = "NB_AXIS";
        }
        if (selectedBankName.equalsIgnoreCase("CitiBank")) {
            CommonUtils.netBankingMethod = "NB_CITI";
        }
        if (selectedBankName.equalsIgnoreCase("IndusIndBank")) {
            CommonUtils.netBankingMethod = "NB_INDUS";
        }
        if (selectedBankName.equalsIgnoreCase("HDFC")) {
            CommonUtils.netBankingMethod = "NB_HDFC";
        }
        if (selectedBankName.equalsIgnoreCase("ICICI")) {
            CommonUtils.netBankingMethod = "NB_ICICI";
        }
        if (selectedBankName.equalsIgnoreCase("Yes Bank")) {
            CommonUtils.netBankingMethod = "NB_YESB";
        }
        if (selectedBankName.equalsIgnoreCase("Canara Bank")) {
            CommonUtils.netBankingMethod = "NB_CANR";
        }
        if (selectedBankName.equalsIgnoreCase("Kotak Bank")) {
            CommonUtils.netBankingMethod = "NB_KOTAK";
        }
        if (selectedBankName.equalsIgnoreCase("Vijaya Bank")) {
            CommonUtils.netBankingMethod = "NB_VJYB";
        }
        if (selectedBankName.equalsIgnoreCase("Federal Bank")) {
            CommonUtils.netBankingMethod = "NB_FED";
        }
        if (selectedBankName.equalsIgnoreCase("Bank Of India")) {
            CommonUtils.netBankingMethod = "NB_BOI";
        }
        if (selectedBankName.equalsIgnoreCase("BOM")) {
            CommonUtils.netBankingMethod = "NB_BOM";
        }
        if (selectedBankName.equalsIgnoreCase("CBI")) {
            CommonUtils.netBankingMethod = "NB_CBI";
        }
        if (selectedBankName.equalsIgnoreCase("Corporation Bank")) {
            CommonUtils.netBankingMethod = "NB_CORP";
        }
        if (selectedBankName.equalsIgnoreCase("DCB")) {
            CommonUtils.netBankingMethod = "NB_DCB";
        }
        if (selectedBankName.equalsIgnoreCase("IDBI")) {
            CommonUtils.netBankingMethod = "NB_IDBI";
        }
        if (selectedBankName.equalsIgnoreCase("IOB")) {
            CommonUtils.netBankingMethod = "NB_IOB";
        }
        if (selectedBankName.equalsIgnoreCase("Indian Bank")) {
            CommonUtils.netBankingMethod = "NB_INDB";
        }
        if (selectedBankName.equalsIgnoreCase("J&K Bank")) {
            CommonUtils.netBankingMethod = "NB_JNK";
        }
        if (selectedBankName.equalsIgnoreCase("Karnatka Bank")) {
            CommonUtils.netBankingMethod = "NB_KARN";
        }
        if (selectedBankName.equalsIgnoreCase("Karur Vysya")) {
            CommonUtils.netBankingMethod = "NB_KVB";
        }
        if (selectedBankName.equalsIgnoreCase("SBBJ")) {
            CommonUtils.netBankingMethod = "NB_SBBJ";
        }
        if (selectedBankName.equalsIgnoreCase("SBH")) {
            CommonUtils.netBankingMethod = "NB_SBH";
        }
        if (selectedBankName.equalsIgnoreCase("SBM")) {
            CommonUtils.netBankingMethod = "NB_SBM";
        }
        if (selectedBankName.equalsIgnoreCase("SBT")) {
            CommonUtils.netBankingMethod = "NB_SBT";
        }
        if (selectedBankName.equalsIgnoreCase("SBI")) {
            CommonUtils.netBankingMethod = "NB_SBI";
        }
        if (selectedBankName.equalsIgnoreCase("SOIB")) {
            CommonUtils.netBankingMethod = "NB_SOIB";
        }
        if (selectedBankName.equalsIgnoreCase("UBI")) {
            CommonUtils.netBankingMethod = "NB_UBI";
        }
        if (selectedBankName.equalsIgnoreCase("UNIB")) {
            CommonUtils.netBankingMethod = "NB_UNIB";
        }
        if (selectedBankName.equalsIgnoreCase("City Union")) {
            CommonUtils.netBankingMethod = "NB_CUB";
        }
        if (selectedBankName.equalsIgnoreCase("SBP")) {
            CommonUtils.netBankingMethod = "NB_SBP";
        }
        if (selectedBankName.equalsIgnoreCase("Deutsche Bank")) {
            CommonUtils.netBankingMethod = "NB_DEUT";
        }
        if (selectedBankName.equalsIgnoreCase("Dhanalaxshmi Bank")) {
            CommonUtils.netBankingMethod = "NB_DLS";
        }
        if (selectedBankName.equalsIgnoreCase("ING Vysya Bank")) {
            CommonUtils.netBankingMethod = "NB_ING";
        }
    }

    /**
     * Commits only when a dialog with the tag exists; otherwise nothing happens.
     */
    public void hideLoadingDialog() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment mLoadingDialog = getActivity().getSupportFragmentManager().findFragmentByTag(loadingDialogTag);
        if (mLoadingDialog != null) {
            transaction.remove(mLoadingDialog);
            transaction.commit();
        }
    }

    /**
     * Dismisses the popup if one was ever made and unregisters this fragment, so later back
     * presses skip it until the popup is opened again.
     */
    @Override
    public void onBackPressed() {
        Logger.debug("NetBankingFragment", "on back press");
        if (this.bankPopup != null) {
            this.bankPopup.dismiss();
        }
        this.mainActivity.setBackPressListener(null);
    }

    /**
     * The cast throws ClassCastException for any other host. Clearing the listener drops whatever
     * another screen registered; onClick registers this fragment only when the popup opens.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mainActivity = (MainActivity) activity;
        this.mainActivity.setBackPressListener(null);
    }

    public void onClick(View view) {
        // Both ids get this listener in bindViews; any other id is ignored.
        switch (view.getId()) {
            case R.id.select_bank_textview:
                Logger.debug("NetBankingFragment", "launch popUp");
                showBankPopup();
                // Registered only after the popup exists, so onBackPressed has a popup to dismiss.
                this.mainActivity.setBackPressListener(this);
                return;
            case R.id.pay_now:
                payNow();
                return;
            default:
                return;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.net_banking_fragment, container, false);
        // bindViews assigns the fields that the typeface calls below use, so it must come first.
        bindViews(view);
        Crittercism.leaveBreadcrumb("NetBanking");
        this.payNowButton.setTypeface(this.mainActivity.getKarlaTypeface("bold"));
        this.selectBankText.setTypeface(this.mainActivity.getKarlaTypeface("regular"));
        this.yourBankText.setTypeface(this.mainActivity.getKarlaTypeface("bold"));
        return view;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition reads the adapter's filtered list, so the position maps to the name
        // the user sees after searching.
        this.selectedBank = (String) parent.getItemAtPosition(position);
        Logger.debug("NetBankingFragment", "selected bank" + this.selectedBank);
        this.selectBankText.setText(this.selectedBank);
        // The shown name and the mapped code change together, before the popup closes.
        mapBankCode(this.selectedBank);
        this.bankPopup.dismiss();
    }
}
