/*
 * Verifies a phone number by OTP. A valid number typed by the user is sent with a "+91" prefix to
 * ApiClient.requestVerification, a 60-second timeout is scheduled, and the UI is locked while
 * waiting. While the fragment holds a true visibility hint it is registered on the EventBus, so an
 * incoming SmsEvent sends its message as the OTP, with the user id and number, to
 * ApiClient.verifyOtp. onDetach cancels the pending timeout and leaves the bus.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.zaltenia.zaltenia.components.CallbackScheduler;
import com.zaltenia.zaltenia.model.SmsEvent;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.uifragment.BackPressListener;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Verifies the user's phone number with an OTP received by SMS
 */

public class Verification extends Fragment implements BackPressListener {

    @InjectView(R.id.please_verify_label)
    TextView pleaseVerifyLabel;
    @InjectView(R.id.phone_number)
    EditText phoneNumber;
    @InjectView(R.id.code_label)
    TextView codeLabel;
    @InjectView(R.id.verify_button)
    Button verifyButton;
    @InjectView(R.id.otp_label)
    TextView otpLabel;
    @InjectView(R.id.progress_verify)
    ProgressBar progressBar;

    String tag = "Verification";
    MainActivity activity;
    /**
     * Both are set by startTimeout and kept so onDetach can cancel the task; they stay null until
     * verification is first requested.
     */
    CallbackScheduler timer;
    Runnable timeoutTask;

    public void startTimeout() {
        // Each call makes a new scheduler and task and overwrites the fields, so onDetach cancels
        // only the latest one.
        timer = new CallbackScheduler();
        timeoutTask = new VerificationTimeoutRunnable(this);
        // 60L * 1000 is 60000 ms, one minute before VerificationTimeoutRunnable runs.
        timer.schedule(timeoutTask, 60L * 1000);
    }

    public void sendOtp() {
        boolean isValid = true;
        // The trimmed text must be non-empty and the raw text at least 10 characters long: "98765"
        // is rejected and "9876543210" is accepted.
        if (phoneNumber.getText() == null || phoneNumber.getText().toString().trim().isEmpty() || phoneNumber.getText().toString().length() < 10) {
            isValid = false;
        }

        if (isValid) {
            verifyButton.setText("Verifying...");
            startTimeout();
            progressBar.setVisibility(View.VISIBLE);
            phoneNumber.setEnabled(false);
            Logger.debug(tag, "inisde the " + phoneNumber.getText().toString());
            Map <String, String> map = new HashMap<String, String>();
            // "9876543210" is sent as "+919876543210"; onEvent builds the same value.
            map.put("phone_no", "+91" + phoneNumber.getText().toString());
            ApiClient.requestVerification(getActivity(), map, new EmptyVerificationCallback(this));
        } else {
            Toast.makeText(getActivity(), "Please enter valid phone number", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only logs, so a back press does not navigate away from this screen here.
     */
    @Override public void onBackPressed() {
        Logger.debug(tag, "BAck press");
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; onCreateView uses it for typefaces.
        this.activity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_verification, container, false);
        ButterKnife.inject(this, view);
        Logger.debug(tag, "Verification");
        pleaseVerifyLabel.setTypeface(activity.getKarlaTypeface("regular"));
        phoneNumber.setTypeface(activity.getKarlaTypeface("regular"));
        verifyButton.setTypeface(activity.getKarlaTypeface("bold"));
        codeLabel.setTypeface(activity.getKarlaTypeface("regular"));
        otpLabel.setTypeface(activity.getKarlaTypeface("regular"));

        verifyButton.setOnClickListener(new VerificationClickListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null checks cover detaching before any verification was started.
        if (timer != null && timeoutTask != null) {
            timer.cancel(timeoutTask);
        }
        // Leaves the event bus that setUserVisibleHint(true) joined, hidden first or not.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for each posted SmsEvent while this fragment is registered.
     */
    public void onEvent(SmsEvent smsEvent) {
        com.crittercism.app.Crittercism.leaveBreadcrumb("Verification");
        // A message equal to "hello" in any letter case is ignored; any other text is sent
        // unchanged as the OTP. The user id may be null when no preference is stored.
        if (!smsEvent.message.equalsIgnoreCase("hello")) {
            String uid = CommonUtils.getPreference(getActivity(), ApiConstants.userIdKey, null);
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", uid);
            map.put("phone_no", "+91" + phoneNumber.getText().toString());
            map.put("otp", smsEvent.message);
            ApiClient.verifyOtp(getActivity(), map, new VerificationCallback(this));
        }
    }

    @Override public void onPause() {
        super.onPause();
        Logger.debug(tag, "onPause ");
    }

    @Override public void onResume() {
        super.onResume();
        Logger.debug(tag, "onResume");
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug(tag, "Vesible to use");
        // Registration follows the hint, which WalletDecisionFragment forwards. An SmsEvent is
        // handled only between a true hint and the next false hint or onDetach.
        if (isVisibleToUser) {
            de.greenrobot.event.EventBus.getDefault().register(this);
            Logger.debug(tag, "Event bus reg");
        } else {
            Logger.debug(tag, "Event bus unreg");
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }
}
