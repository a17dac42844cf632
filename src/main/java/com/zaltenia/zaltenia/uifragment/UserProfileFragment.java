/*
 * Shows and edits the user's profile: name, email, phone, and notification and veg preferences.
 * onAttach keeps the MainActivity, and onCreateView injects the views, styles them, sets the veg
 * checkbox from stored preferences and starts a profile fetch whose callback holds this fragment.
 * loadProfileFields fills the fields from CommonUtils statics, shared preferences and the device's
 * Google accounts. The update button saves the name locally and, when the network is up, sends
 * name and email through saveProfile and updateProfile.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.StringResultCallback;

import java.util.HashMap;
import java.util.Map;

public class UserProfileFragment extends Fragment implements View.OnClickListener, StringResultCallback {

    /**
     * Copied from the fields by saveProfile and read by updateProfile; they stay null until
     * saveProfile runs.
     */
    String phoneNumber;
    String userName;
    String email;

    @InjectView(R.id.user_name) EditText username;
    @InjectView(R.id.user_email) TextView userEmail;
    @InjectView(R.id.user_phone_number) EditText userPhoneNumber;
    @InjectView(R.id.update_details) Button updatesDetails;
    @InjectView(R.id.send_notifaction_check) CheckBox sendNotificationCheckBox;
    @InjectView(R.id.account_details_label) TextView accountDetailsLabel;
    @InjectView(R.id.line_phone_number) View line_phone_number;

    @InjectView(R.id.progress)
    ProgressBar progressBar;

    @InjectView(R.id.vegan_relativelayout)
    RelativeLayout vegan_relativeLayout;
    @InjectView(R.id.send_vegan_check)
    CheckBox sendVeganCheckBox;
    /**
     * Set in onAttach; loadProfileFields and onCreateView use it, so both need the fragment
     * attached.
     */
    private MainActivity activity;
    /**
     * Device Google account addresses; a null or empty array keeps the email picker from opening.
     */
    private String[] emailIds;
    private String profileName;
    private String savedPhone;

    /**
     * Takes the new checkbox state, commits it to shared preferences at once, sends it to the
     * server with a callback holding this fragment, and tracks it; any exception, including a
     * failed cast of the activity, is printed and dropped.
     */
    void saveNotificationPreference(boolean isChecked) {
        try {

            getActivity().getSharedPreferences(CommonUtils.prefsName, Context.MODE_PRIVATE).edit().putBoolean(CommonUtils.notificationStatusKey, isChecked).commit();
            ApiClient.updateNotification(getActivity(), String.valueOf(isChecked), new UserProfileNoOpCallback(this));

            Map<String, String> params = new HashMap<>();
            params.put("NotificationPreference", "" + isChecked);
            ((MainActivity) getActivity()).trackLocalyticsEvent("USER", params);
            Leanplum.track("USER", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchUserProfile() {
        ApiClient.getUserProfile(getActivity(), new UserProfileCallback(this));
    }

    /**
     * Needs the views injected and the fragment attached. The notification listener is attached
     * only at the end, so setting the checkbox from preferences here doesn't save or resend it.
     */
    final void loadProfileFields() {

        Logger.debug("UserProfileFragment", "emailId" + CommonUtils.getGoogleAccounts(getActivity().getApplicationContext()));
        emailIds = CommonUtils.getGoogleAccounts(getActivity().getApplicationContext());
        profileName = CommonUtils.getUserName(activity);
        savedPhone = CommonUtils.getPreference(getActivity(), ApiConstants.savedPhoneKey, null);
        Logger.info("UserProfileFragment", "user_profile_name" + profileName);
        Logger.info("UserProfileFragment", "name" + CommonUtils.userName);
        // A non-blank in-memory name is written to preferences first, so the lookup below returns
        // it over any older saved name.
        if(CommonUtils.userName != null && !CommonUtils.userName.trim().isEmpty()) {
            CommonUtils.savePreference(activity.getApplicationContext(), ApiConstants.userNameKey, CommonUtils.userName);

        }
        SharedPreferences prefs = getActivity().getSharedPreferences(CommonUtils.prefsName, Context.MODE_PRIVATE);
        sendNotificationCheckBox.setChecked(prefs.getBoolean(CommonUtils.notificationStatusKey,false));

        // Phone source order is the in-memory number without its first three characters (it must
        // have at least three), then the saved phone as is; otherwise the number and its divider
        // are hidden.
        if (CommonUtils.userPhone != null && !CommonUtils.userPhone.trim().isEmpty()) {
            line_phone_number.setVisibility(View.VISIBLE);
            userPhoneNumber.setVisibility(View.VISIBLE);
            userPhoneNumber.setText(CommonUtils.userPhone.substring(3));
        } else if(savedPhone != null && !savedPhone.trim().isEmpty()) {
            line_phone_number.setVisibility(View.VISIBLE);
            userPhoneNumber.setVisibility(View.VISIBLE);
            userPhoneNumber.setText(savedPhone);
        } else {
            line_phone_number.setVisibility(View.GONE);
            userPhoneNumber.setVisibility(View.GONE);
        }

        // Name order is the saved preference, with the in-memory name as its default, then
        // profileName; if both come out blank the field keeps its current text.
        String userPreferenceName = CommonUtils.getPreference(getActivity(),ApiConstants.userNameKey,CommonUtils.userName);

        if(userPreferenceName != null && !userPreferenceName.trim().isEmpty()) {
            Logger.debug("UserProfileFragment","inisde the name " + userPreferenceName);
            username.setText(userPreferenceName);
            username.setSelection(username.getText().toString().length());
        } else if(profileName != null && !profileName.trim().isEmpty()) {
            Logger.debug("UserProfileFragment","inisde the profile name " + profileName);
            username.setText(profileName);
            username.setSelection(username.getText().toString().length());
        }

        // Only null skips the in-memory email, so an empty one is still shown; otherwise the first
        // device account is used, an empty account array shows the placeholder text, and a null
        // array leaves the field unchanged.
        if (CommonUtils.userEmail != null) {
            userEmail.setText(CommonUtils.userEmail);
        } else {
            if (emailIds != null) {
                try {
                    userEmail.setText(emailIds[0]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    userEmail.setText("Email id");
                }
            }
        }

        sendNotificationCheckBox.setOnCheckedChangeListener(new NotificationCheckListener(this));
    }

    /**
     * Reads all three fields before the network check, so updateProfile sees the current text;
     * with no network it shows a dialog and sends nothing.
     */
    public void saveProfile() {
        phoneNumber = userPhoneNumber.getText().toString();
        userName = username.getText().toString();
        email = userEmail.getText().toString();
        if (!AppUtils.isNetworkAvailable(getActivity()))
            AppUtils.showNoNetworkDialog(getActivity(), "No Network", "check network connectivity or please try" +
                    "again later");
        else {
            updateProfile();
        }
    }

    @Override
    public void onResult(String resultString) {
        Logger.debug("UserProfileFragment", resultString);
        userEmail.setText(resultString);
    }

    /**
     * Depends on saveProfile having filled userName and email; it shows the activity's loading
     * dialog and sends them with UserUpdateCallback holding this fragment.
     */
    public void updateProfile() {
        Logger.info("UserProfileFragment", "Update user");
        ((MainActivity) getActivity()).showLoadingDialog("Updating......");
        Logger.debug("UserProfileFragment", " -- " + userName + "-- " + email);
        ApiClient.updateUserDetails(getActivity(), email, userName , new UserUpdateCallback(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = ((MainActivity) activity);
        this.activity.setBackPressListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_email:

                // The picker opens only when at least one account was found, and this fragment is
                // set as its target.
                if (emailIds != null && emailIds.length > 0) {
                    Bundle b = new Bundle();
                    b.putString("lst_type", "emails");
                    b.putStringArray("emailList", emailIds);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    SelectionDialogFragment listDialog = new SelectionDialogFragment();
                    listDialog.setArguments(b);
                    listDialog.setTargetFragment(this, 0);
                    listDialog.show(fragmentManager, "emails");

                }
                break;
            case R.id.update_details:

                Logger.info("UserProfileFragment","Button update details" + username.getText().toString());
                InputMethodManager inp = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inp.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The name must be non-blank; it is saved to preferences before the network check,
                // so it is kept locally even when the update can't be sent.
                if(username != null && !username.getText().toString().trim().isEmpty()) {
                    Logger.info("UserProfileFragment","Button update details");
                    CommonUtils.savePreference(getActivity().getApplicationContext(),ApiConstants.userNameKey,username.getText().toString());
                    saveProfile();
                } else {
                    Logger.info("UserProfileFragment","Button update details phone number of username is empty ");
                    Toast.makeText(getActivity(), "Enter User Name", Toast.LENGTH_SHORT).show();
                }
                break;


        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info("UserProfileFragment", "onCreate");
        final View rootView = inflater.inflate(R.layout.user_profile_fragment, container, false);
        // Views must be injected before any of the field calls below.
        ButterKnife.inject(this, rootView);

        fetchUserProfile();
        username.setTypeface(activity.getKarlaTypeface("regular"));
        sendNotificationCheckBox.setTypeface(activity.getKarlaTypeface("regular"));
        updatesDetails.setTypeface(activity.getKarlaTypeface("bold"));
        userPhoneNumber.setTypeface(activity.getKarlaTypeface("regular"));
        accountDetailsLabel.setTypeface(activity.getKarlaTypeface("bold"));
        updatesDetails.setOnClickListener(this);
        userEmail.setOnClickListener(this);

        // The veg preference lives in a separate preferences file: the row shows only when isVeg
        // exists, and the box is checked only for yes.
        SharedPreferences preferences = getActivity().getSharedPreferences("com.zaltenia", Context.MODE_PRIVATE);
        if(preferences.getString("isVeg",null) != null) {
            vegan_relativeLayout.setVisibility(View.VISIBLE);
            Logger.verbose("Setting checkbox",preferences.getString("isVeg",null));
            if(preferences.getString("isVeg",null).equals("yes")) {
                sendVeganCheckBox.setChecked(true);
            }
        }
        // Added after the initial setChecked, so restoring the stored state doesn't trigger it.
        sendVeganCheckBox.setOnCheckedChangeListener(new VegPrefCheckListener(this));

        return rootView;
    }
}
