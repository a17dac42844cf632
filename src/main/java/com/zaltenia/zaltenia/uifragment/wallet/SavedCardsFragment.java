package com.zaltenia.zaltenia.uifragment.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.CardDAO;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.uifragment.ProgressDialogFragment;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import com.crittercism.app.Crittercism;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's saved cards and starts a payment. Payment preconditions are read from
 * CommonUtils statics rather than fragment fields, so any screen that writes those statics affects
 * this one.
 */
public class SavedCardsFragment extends Fragment implements View.OnClickListener {
    static String TAG = "SavedCardFragment";
    public static String LOADING_DIALOG_TAG = "loading_dialog";
    ListView savedCardList;
    TextView noSavedCardsText;
    Button payNowButton;
    ProgressBar progressBar;
    LinearLayout savedCardLayout;
    ArrayList<CardDAO> savedCards;
    private MainActivity mainActivity;


    /**
     * Must run after onAttach, because the title typeface comes from mainActivity.
     */
    private void bindViews(View view) {
        savedCardList = (ListView) view.findViewById(R.id.saved_card_list);
        savedCardLayout = (LinearLayout) view.findViewById(R.id.saved_card_layout);
        noSavedCardsText = (TextView) view.findViewById(R.id.no_saved_cards);
        payNowButton = (Button) view.findViewById(R.id.pay_now_button);
        progressBar = (ProgressBar) view.findViewById(R.id.spinner);
        TextView savedCardTitle = (TextView) view.findViewById(R.id.saved_card_title);
        savedCardTitle.setTypeface(mainActivity.getKarlaTypeface("bold"));
    }

    /**
     * The checks run in this order. CommonUtils.isSavedCardSelected must be true, else the select-card
     * toast is shown. Then CommonUtils.cardCvv must be non-null with at least 3 characters:
     * "12" is rejected and "123" accepted. Only then is a request sent.
     */
    private void payWithSavedCard() {
        if (!CommonUtils.isSavedCardSelected) {
            Toast.makeText(getActivity(), "Please select any card ", Toast.LENGTH_LONG).show();
        } else if (CommonUtils.cardCvv == null || CommonUtils.cardCvv.length() < 3) {
            Toast.makeText(getActivity(), "Please enter valid CVV number", Toast.LENGTH_LONG).show();
        } else {
            // The amount sent is CommonUtils.paymentAmount. user_id is null if the preference is
            // unset; both values are passed on unchanged.
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("user_id", CommonUtils.getPreference(getActivity(), ApiConstants.userIdKey, null));
            stringMap.put("amount", CommonUtils.paymentAmount);
            // Set before the request starts, so it already holds this value when the callback
            // runs.
            CommonUtils.cardPaymentMethod = "saved_card";
            // Shown before the call; SavedCardPayCallback dismisses it on both success and error.
            showLoadingDialog();
            trackSavedCardPayment();
            ApiClient.createTransaction(getActivity(), stringMap, "Card", new SavedCardPayCallback(SavedCardsFragment.this));
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not MainActivity; the typeface and tracking
        // calls depend on this field.
        mainActivity = (MainActivity) activity;
        Logger.log(TAG, "on attach");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_now_button:
                payWithSavedCard();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (CommonUtils.isLoggedIn) {
            Logger.log(TAG, "inside the on create view of saved");
        }
        // Pan mode keeps the focused field above the keyboard without resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.saved_card_fragment, container, false);
        bindViews(view);
        Crittercism.leaveBreadcrumb("SavedCard");
        // bindViews must have run first, or these fields are still null.
        payNowButton.setTypeface(mainActivity.getKarlaTypeface("bold"));
        noSavedCardsText.setTypeface(mainActivity.getKarlaTypeface("bold"));
        payNowButton.setOnClickListener(this);
        return view;
    }

    /**
     * May be called from setUserVisibleHint before any view exists, so the spinner is touched only
     * when present. It is shown only while savedCards is still null, that is, on the first load.
     */
    public void loadSavedCards() {
        if (savedCards == null && progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        Map<String, String> stringMap = new HashMap<>();
        String userId = CommonUtils.getPreference(getActivity(), ApiConstants.userIdKey, null);
        stringMap.put("user_id", userId);
        Logger.log(TAG, "user_id " + userId);
        ApiClient.listCards(getActivity(), stringMap, "Saved_card", new SavedCardLoadCallback(SavedCardsFragment.this));
    }


    public void showEmptyState(Object data) {
        noSavedCardsText.setVisibility(View.VISIBLE);
        savedCardList.setVisibility(View.GONE);
        payNowButton.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUserVisibleHint(getUserVisibleHint());
    }

    /**
     * CommonUtils.isSavedCardSelected is reset on every visibility change, so payWithSavedCard refuses
     * until it is set again. On showing, the list reloads and cardCvv is cleared. The pager
     * gives the first page its hint before attaching it; onActivityCreated acts on it then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(TAG, "visibility save " + isVisibleToUser);
        if (isVisibleToUser && isAdded()) {
            CommonUtils.isSavedCardSelected = false;
            loadSavedCards();
            // Cleared once the load request is issued, not when it returns.
            CommonUtils.cardCvv = null;
        } else {
            CommonUtils.isSavedCardSelected = false;
        }
    }

    /**
     * Sends Payment_Saved through MainActivity's Localytics and generic trackers and through
     * Leanplum directly. Nothing is tracked while mainActivity is null.
     */
    private void trackSavedCardPayment() {
        if (mainActivity != null) {
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("recharge_wallet_saved", CommonUtils.paymentAmount);
            mainActivity.trackLocalyticsEvent("Payment_Saved", stringMap);
            Leanplum.track("Payment_Saved", stringMap);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("recharge_wallet_saved", CommonUtils.paymentAmount);
                mainActivity.trackEvent("Payment_Saved", jsonObject.toString());
            } catch (JSONException e) {
                // A failed JSON put skips only trackEvent; the Localytics and Leanplum events have already gone
                // out.
                e.printStackTrace();
            }
        }
    }


    /**
     * Looks up any dialog already under LOADING_DIALOG_TAG in the same transaction that shows the
     * new one under that tag.
     */
    public void showLoadingDialog() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ProgressDialogFragment.newInstance().show(ft, LOADING_DIALOG_TAG);
    }

    /**
     * Does nothing when no dialog is found or the fragment has left its activity, so both pay
     * callbacks can call it.
     */
    public void dismissLoadingDialog() {
        if (!isAdded()) return;
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        // remove the loading dialog and commit only when one is showing
        if (prev != null) {
            ft.remove(prev);
            ft.commit();
        }
    }
}
