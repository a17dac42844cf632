/*
 * Shows the outcome of a payment. When its view is created it sets fonts and click handlers on its
 * views, switches the action bar to a "Confirmation" mode with the tab host hidden, and asks the
 * server for the order's status through ApiClient.updateTransaction, handing the reply to
 * PaymentStatusCallback. The MainActivity reference set in onAttach is shared by the typefaces,
 * the analytics in reportPayment, and the back and up navigation to the menu. onPause restores the
 * tab host and onResume hides it again, so the confirmation look only holds while the fragment is
 * in the foreground.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.uifragment.BackPressListener;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show a fragment for when a transaction is successful or not
 */
public class SuccessOrFailureFragment extends Fragment implements  BackPressListener {
    @InjectView(R.id.done_button)
    Button doneButton;
    @InjectView(R.id.amount)
    TextView amountText;
    @InjectView(R.id.order_status_message)
    TextView orderStatus;
    @InjectView(R.id.update_balance)
    TextView updateBalanceText;
    @InjectView(R.id.spinner)
    ProgressBar spinner;
    @InjectView(R.id.support)
    TextView support;
    @InjectView(R.id.card)
    CardView cardView;
    @InjectView(R.id.img)
    ImageView img;
    /**
     * Rupee font loaded from the app assets in onCreateView and used only for the amount text.
     */
    Typeface typeface;
    /**
     * Host set in onAttach; it is null until then, which reportPayment and onBackPressed check
     * for.
     */
    MainActivity activity;

    /**
     * true sets the title and hides the tab host; false only shows the tab host again and leaves
     * the title text as it is. In both cases the home, up and title display flags are set to flag.
     */
    private void updateActionBar(Boolean flag) {
        if(flag){
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" Confirmation ");
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.GONE);
        }else
        {
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(flag);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(flag);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(flag);
    }

    /**
     * Report payment with eventName
     */
    final void reportPayment(String eventName, String paymentStatus) {
        // Does nothing until onAttach has set activity. Leanplum and the activity trackers get the
        // same two keys, and "amount" is read from CommonUtils.paymentAmount.
        if(activity != null){
            Map<String, String> map = new HashMap<String, String>();
            map.put("payment_status", paymentStatus);
            map.put("amount", CommonUtils.paymentAmount);
            activity.trackLocalyticsEvent(eventName, map);
            Leanplum.track(eventName, map);
            JSONObject eventJson = new JSONObject();
            // A failing put is only printed, so trackEvent is skipped while the other two trackers
            // have already received the event.
            try {
                eventJson.put("payment_status", paymentStatus);
                eventJson.put("amount", CommonUtils.paymentAmount);
                activity.trackEvent(eventName, eventJson.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The user id comes from preferences with null as the default, and the order id from
     * CommonUtils.orderId. This fragment is handed to PaymentStatusCallback.
     */
    public void fetchOrderStatus() {
        Map<String, String> args = new HashMap<String, String>();
        args.put("user_id", CommonUtils.getPreference(getActivity(), ApiConstants.userIdKey, null));
        args.put("order_id", CommonUtils.orderId);
        ApiClient.updateTransaction(getActivity(), args, new PaymentStatusCallback(this));
    }

    @Override
    public void onBackPressed() {
        com.crittercism.app.Crittercism.leaveBreadcrumb("success_failure_fragment");
        // Clearing the listener after leaving stops later back presses from reaching this
        // fragment.
        if(activity != null){
            activity.launchMenuFragment();
            activity.setBackPressListener(null);
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity or this cast throws; registering here routes back
        // presses to onBackPressed.
        this.activity = (MainActivity) activity;
        this.activity.setBackPressListener(this);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.logo);
        // The menu must contain R.id.logo, since findItem returns null otherwise.
        item.setVisible(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.success_or_failure_fragment, container, false);
        // Binding must come before the typeface calls below, which use the injected fields and the
        // activity set in onAttach.
        ButterKnife.inject(this, view);
        com.crittercism.app.Crittercism.leaveBreadcrumb("SuccessOrFailure");
        doneButton.setTypeface(activity.getKarlaTypeface("bold"));
        orderStatus.setTypeface(activity.getKarlaTypeface("bold"));
        updateBalanceText.setTypeface(activity.getKarlaTypeface("regular"));
        support.setTypeface(activity.getKarlaTypeface("regular"));
        support.setOnClickListener(new SupportClickListener(this));
        setHasOptionsMenu(true);
        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "Rupee_Foradian.ttf");
        amountText.setTypeface(typeface);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        updateActionBar(true);
        doneButton.setOnClickListener(new RetryClickListener(this));
        // Runs each time the view is created, so returning to this fragment requests the status
        // again.
        fetchOrderStatus();
        return view;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            // Handles the up arrow enabled by updateActionBar(true).
            case android.R.id.home:
                activity.launchMenuFragment();
                return true;


           default:
               return super.onOptionsItemSelected(item);

       }


    }
    @Override
    public void onPause(){
        super.onPause();
        updateActionBar(false);
    }

    @Override
    public void onResume(){
        super.onResume();
        updateActionBar(true);
    }



}
