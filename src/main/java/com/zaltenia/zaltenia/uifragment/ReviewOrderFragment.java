/*
 * Shows the order review screen. It lists the items of the current order, fills the delivery
 * address, phone and totals from values kept on the application object, and offers an offer code
 * field, phone verification by one-time code, and an order button. onAttach stores the hosting
 * MainActivity in a weak reference that the later steps dereference, so the fragment must be
 * attached to a MainActivity before onCreate and onCreateView run. onCreateView binds the views,
 * reads shared values such as "MenuMap", "CurrentOrderId" and "Order_Total", and hands this
 * fragment to listener and callback objects. Phone verification arms a 60-second timer and sends a
 * verification request, and an SmsEvent delivered over EventBus passes its text to submitOtp.
 * placeOrder stores the address and phone, then asks the activity to confirm the order.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.adapter.OrderItemAdapter;
import com.zaltenia.zaltenia.components.CallbackScheduler;
import com.zaltenia.zaltenia.model.MenuItem;
import com.zaltenia.zaltenia.model.SmsEvent;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * This fragment is used to show the  order details
 */
public class ReviewOrderFragment extends Fragment {
    // Screen name used for tracking
    private static String screenName = "Review Screen";
    // Items of the current order
    ArrayList<MenuItem> orderItems;
    @InjectView(R.id.total_qnty)
    TextView total_qty;
    @InjectView(R.id.ph)
    TextView phoneNumberLabel;
    @InjectView(R.id.total_price)
    TextView total_price;
    @InjectView(R.id.summery_list)
    ListView summary_list;
    @InjectView(R.id.delivery_address)
    EditText deliver_address;
    @InjectView(R.id.optional_address)
    EditText optional_address;
    @InjectView(R.id.phone_number)
    EditText phoneNumber;
    @InjectView(R.id.appply_offer_code)
    TextView applyOfferCode;
    @InjectView(R.id.offer_code)
    EditText editOfferCode;
    @InjectView(R.id.offer_code_progress)
    ProgressBar offerCodeProgess;
    @InjectView(R.id.order_button)
    Button order_button;
    @InjectView(R.id.total_items_textview)
    TextView totalPriceItemTextview;
    @InjectView(R.id.discount_price)
    TextView discountPrice;
    @InjectView(R.id.discount_price_label)
    TextView discountPriceLabel;
    @InjectView(R.id.address_label)
    TextView addressLabel;
    @InjectView(R.id.otp_card)
    CardView otpCard;
    @InjectView(R.id.progress)
    ProgressBar progressBar;
    @InjectView(R.id.separator)
    View separator;
    @InjectView(R.id.verify_number)
    TextView verifyNumber;
    @InjectView(R.id.progress_otp)
    ProgressBar otpProgressBar;
    @InjectView(R.id.verify_otp)
    TextView verifyOtp;
    @InjectView(R.id.separator_otp)
    View otpSeparator;
    @InjectView(R.id.otp)
    EditText otpEditText;
    /**
     * Read from the application's "CurrentOrderId" in onCreateView and stays null when that value
     * is absent. validateOffer passes it as order_id.
     */
    String currentOrderId = null;
    /**
     * Taken from "DeliveryLatLong". placeOrder appends it to the saved address string, where a
     * missing value becomes the text "null" through string concatenation.
     */
    String deliveryLatLong;
    String searchedName;
    ProgressDialog loadingDialog;
    /**
     * Phone number read from preferences in onCreateView. If it contains "+91", its first three
     * characters are dropped before it is shown. placeOrder writes the phone preference only when
     * this is null or differs, ignoring case, from the newly prefixed number.
     */
    String savedPhone;
    /**
     * The runnable handed to otpTimer. Every startOtpTimer call replaces it.
     */
    Runnable timeoutAction;
    float orderTotal;
    int orderTotalQty;
    /**
     * Held weakly, so the fragment does not by itself keep the activity from being collected.
     * get() returns null once it has been collected.
     */
    WeakReference<MainActivity> activityRef;
    String savedDeliveryAddress;
    /**
     * placeOrder stores this under "/order/validate_offer" only when it is non-null and non-empty.
     */
    String validatedOfferCode;
    float deliveryCharge;
    /**
     * validatePhone sets this to the message for the check that failed. It is not reset when a
     * check passes.
     */
    String errorMessage = "";
    float orderDiscount;
    float pendingDiscount = 0;
    private CallbackScheduler otpTimer;

    public ReviewOrderFragment() {
    }

    /*
     * Sets the height of the list view so that all of its items are shown
     */
    public static void setListViewHeight(ListView orderList) {

        // Measures every row through the adapter and sets the list's own height to the sum, so the
        // whole order shows without the list scrolling inside its parent. A list with no adapter
        // is left unchanged.
        ListAdapter listAdapter = orderList.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        View view = null;
        int width = View.MeasureSpec.makeMeasureSpec(orderList.getWidth(), View.MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row back as the convertView lets the adapter reuse one view for
            // every measurement.
            view = listAdapter.getView(i, view, orderList);
            if (i == 0) view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(width, View.MeasureSpec.UNSPECIFIED);
            // Each row adds 20 beyond its measured height. For example, 3 rows of 100 with a
            // divider height of 2 give 3*(100+20) + 2*(3-1) = 364.
            totalHeight += view.getMeasuredHeight() + 20; // margin
        }

        ViewGroup.LayoutParams params = orderList.getLayoutParams();
        // Dividers sit only between rows, hence the count minus one.
        params.height = totalHeight + (orderList.getDividerHeight() * (listAdapter.getCount() - 1));
        orderList.setLayoutParams(params);
        // requestLayout makes the new height take effect on the next layout pass.
        orderList.requestLayout();
    }

    /**
     * @param toggle - true to show the review title and hide the tabs, false to show the tabs
     */
    private void updateActionBar(Boolean toggle) {

        // true sets the title and hides the tab host; false only shows the tab host again and
        // leaves the title text alone. Both cases set the home-as-up, home and title display flags
        // to the toggle value. It is called with true from onCreateView and onResume, and with
        // false from onPause and the home button, so the tabs return whenever this screen leaves
        // the foreground.
        if (toggle) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Review your order ");
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.GONE);
        } else {

            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
        }


        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayHomeAsUpEnabled(toggle);
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayShowHomeEnabled(toggle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled
                (toggle);

    }

    void submitOtp(String otp) {

        // Sends the stored user id, the phone field with "+91" in front, and the received code to
        // ApiClient.verifyOtp. VerifyCallback is given this fragment for the reply. onEvent calls
        // it with the SMS message text, and getActivity() requires the fragment to still be
        // attached.
        String userId = CommonUtils.getPreference(getActivity().getApplication(), ApiConstants.userIdKey, null);
        Map<String, String> map = new HashMap<>();
        com.crittercism.app.Crittercism.leaveBreadcrumb("VerifactionServiceOnEvent");
        map.put("user_id", userId);
        map.put("phone_no", "+91" + phoneNumber.getText().toString());
        map.put("otp", otp);
        Logger.info("ReviewOrderFragment", map.toString());
        ApiClient.verifyOtp(getActivity(), map, new VerifyCallback(this));
    }

    final void logOfferApplied(String orderId, String offerCode, String couponDiscount) {

        // Puts the same three keys into a map for the activity tracker and the analytics track
        // call, and into JSON text for trackEvent. couponDiscount is recorded under "Status". Any
        // exception, including one from a cleared activity reference inside the try, is printed
        // and the remaining tracking calls are skipped.
        JSONObject json = new JSONObject();
        try {

            Map<String, String> leanplum_param = new HashMap<String, String>();
            leanplum_param.put("OrderId", orderId);
            leanplum_param.put("OfferCode", offerCode);
            leanplum_param.put("Status", couponDiscount);

            json.put("OrderId", orderId);
            json.put("OfferCode", offerCode);
            json.put("Status", couponDiscount);

            activityRef.get().trackLocalyticsEvent("APPLY_OFFER", leanplum_param);
            Leanplum.track("APPLY_OFFER", leanplum_param);
            activityRef.get().trackEvent("APPLY_OFFER", json.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void applyOffer() {

        // Hides the soft keyboard and records the attempt before checking the code. A non-empty
        // code shows the offer progress bar and goes to validateOffer with currentOrderId; an
        // empty code only shows a toast. The text is not trimmed, so a code of only spaces counts
        // as non-empty.
        String offerCode = editOfferCode.getText().toString();
        InputMethodManager im = (InputMethodManager) activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(editOfferCode.getWindowToken(), 0);
        if (activityRef != null) {
            activityRef.get().tracker.tagEvent("APPLY_OFFER");
        }
        Leanplum.track("APPLY_OFFER");
        if (!offerCode.isEmpty()) {

            offerCodeProgess.setVisibility(View.VISIBLE);
            validateOffer(currentOrderId, offerCode);
        } else {
            Toast.makeText(activityRef.get(), "Enter offer code", Toast.LENGTH_SHORT).show();
        }
    }

    private void confirmOrder() {
        // Passes 1 to MainActivity.confirmOrder and does nothing when onAttach never ran.
        if (activityRef != null) {

            activityRef.get().confirmOrder(1);

        }
    }

    final boolean validatePhone() {
        // An empty field fails with "Please enter phone no.". A trimmed length other than 10 fails
        // with the 10-digit message; for example, "12345" has length 5. Otherwise the untrimmed
        // text must match Patterns.PHONE.
        boolean isValidPhone = false;

        if (phoneNumber.getText() != null && !phoneNumber.getText().toString().isEmpty()) {
            // Length is counted after trim, so leading and trailing spaces don't count here. Any
            // ten characters pass this step, and the pattern check below decides.
            if (phoneNumber.getText() != null && phoneNumber.getText().toString().trim().length() != 10) {
                errorMessage = "Please enter 10 digit phone no.";
                Logger.debug("ReviewOrderFragment", "edtPhone invalid");
            } else {
                if (!TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    isValidPhone = Patterns.PHONE.matcher(phoneNumber.getText().toString()).matches();
                    if (!isValidPhone) {
                        errorMessage = "Please enter valid phone no.";
                    }
                } else {
                    isValidPhone = true;
                }
            }
        } else {
            errorMessage = "Please enter phone no.";
            Logger.debug("ReviewOrderFragment", "edtPhone invalid");
        }
        return isValidPhone;

    }

    private void requestVerification() {
        // Sends only the prefixed phone number, and NoOpCallback receives the reply.
        // startVerification is the caller in this class.
        Map<String, String> map = new HashMap<>();
        map.put("phone_no", "+91" + phoneNumber.getText().toString());
        Logger.debug("check", "inisde the request_verification " + phoneNumber.getText().toString());
        ApiClient.requestVerification(activityRef.get(), map, new NoOpCallback(this));
    }

    public void startVerification() {
        // Swaps the verify link for the progress bar. The 60-second timeout is armed before the
        // verification request is sent.
        verifyNumber.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        startOtpTimer();
        requestVerification();
    }

    public void validateOffer(String orderId, String offerCode) {

        // Fills the request with the order id, the stored user id, the code, the phone field
        // without the "+91" prefix, and the stored delivery zone id. A failure while filling the
        // map is only logged, and the request is still sent with whatever keys were added.
        // OfferCodeCallback receives this fragment, the code and the order id.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("order_id", orderId);
            map.put("user_id", CommonUtils.getPreference(activityRef.get(), ApiConstants.userIdKey, null));
            map.put("offer_code", offerCode);
            map.put("phone", phoneNumber.getText().toString());
            map.put("dz_id", CommonUtils.getPreference(activityRef.get(), ApiConstants.deliveryZoneIdKey, null));
        } catch (Exception e) {
            Logger.debug("ReviewOrderFragment", "error " + e.toString());
        }

        ApiClient.validateOffer(activityRef.get(), map, new OfferCodeCallback(this, offerCode, orderId));
    }

    public void placeOrder() {
        // The button is disabled first, so repeated taps can't start a second order while this
        // runs. Nothing in this class enables it again.
        order_button.setEnabled(false);
        try {
            String nearByAdd = null;
            if (optional_address.getText() != null) {
                nearByAdd = optional_address.getText().toString();
            }

            // Gets the delivery address
            String deliveryAddress = deliver_address.getText().toString();
            String address;
            // The address is three parts joined by ";": the delivery address, the optional nearby
            // text and deliveryLatLong. For "12 Main St", no nearby text and deliveryLatLong "L",
            // the result is "12 Main St;;L". With "Block B" as the nearby text, it is "12 Main
            // St;Block B;L".
            if (nearByAdd == null || nearByAdd.isEmpty()) {
                Logger.debug("ReviewOrderFragment", "inisde else " + nearByAdd);
                address = deliveryAddress + ";;" + deliveryLatLong;
            } else {
                Logger.debug("ReviewOrderFragment", "inisde the " + nearByAdd);
                address = deliveryAddress + ";" + nearByAdd + ";" + deliveryLatLong;
            }
            Logger.debug("ReviewOrderFragment", "inisde the address" + address);
            AppUtils.saveRecentAddress(activityRef.get(), address, deliveryLatLong);
            DazoApplication application = (DazoApplication) activityRef.get().getApplication();
            // "DeliveryAddress" gets the nearby text first, joined to the address with a comma.
            // Without nearby text, the field's Editable itself is stored rather than a String, and
            // onCreateView reads it back through toString.
            if (optional_address.getText() != null && !optional_address.getText().toString().isEmpty()) {

                application.putValue("DeliveryAddress", optional_address.getText().toString() + "," + deliver_address.getText().toString());
            } else {
                application.putValue("DeliveryAddress", deliver_address.getText());
            }
            // Gets the phone number
            String phone = "+91" + phoneNumber.getText().toString();
            if (savedPhone == null || !savedPhone.equalsIgnoreCase(phone)) {
                CommonUtils.savePreference(activityRef.get().getApplicationContext(), ApiConstants.phoneNumberKey, phone);
            }

            if (validatedOfferCode != null && !validatedOfferCode.isEmpty()) {
                application.putValue("/order/validate_offer", validatedOfferCode);
            }
        } catch (Exception e) {
            // Any exception while saving is only printed, and the order is still confirmed.
            e.printStackTrace();
        }

        // Runs after the try block even when storing the address, phone or offer code threw.
        confirmOrder();
    }

    public void startOtpTimer() {
        otpTimer = new CallbackScheduler();
        timeoutAction = new OtpTimeoutRunnable(this);
        // 60000 ms is 60 seconds before OtpTimeoutRunnable runs. Each call builds a new scheduler
        // and runnable.
        otpTimer.schedule(timeoutAction, 60000L);
    }

    public boolean isPhoneVerified() {
        String isAuthenticated = CommonUtils.getPreference(activityRef.get(), ApiConstants.isAuthenticatedKey, "false");
        // Its callers read true as "verified": any stored value other than "false" counts. An
        // absent key defaults to "false", so the number is not verified. onCreateView reads the
        // same key with a default of "true".
        return !isAuthenticated.equals("false");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity. Any other activity throws
        // ClassCastException here.
        activityRef = new WeakReference<MainActivity>((MainActivity) activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Records the screen view through the activity and through analytics. onAttach runs before
        // onCreate, so the reference is set by this point.
        if (activityRef != null) {
            activityRef.get().trackLocalyticsScreen(screenName);

        }
        Leanplum.track(screenName);
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // Hides the activity's logo item on this screen. setHasOptionsMenu(true) in onCreateView
        // makes this callback run.
        menu.findItem(R.id.logo).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views must be bound before anything below touches them. Registering with EventBus here
        // lets onEvent receive SMS events, and onStart skips registering again while already
        // registered.
        View rootView = inflater.inflate(R.layout.review_order_fragment, container, false);

        ButterKnife.inject(this, rootView);
        Logger.debug("ReviewOrderFragment", "onCreate");
        com.crittercism.app.Crittercism.leaveBreadcrumb("ReviewOrderFragment");
        de.greenrobot.event.EventBus.getDefault().register(this);
        total_qty.setTypeface(activityRef.get().getKarlaTypeface("bold"));
        total_price.setTypeface(activityRef.get().getKarlaTypeface("bold"));
        // total_price first gets the bold typeface, then the font loaded from Rupee_Foradian.ttf
        // replaces it. totalPriceItemTextview gets the same replacement, so only the asset font
        // takes effect on both.
        Typeface font = Typeface.createFromAsset(activityRef.get().getAssets(), "Rupee_Foradian.ttf");
        total_price.setTypeface(font);


        deliver_address.setTypeface(activityRef.get().getKarlaTypeface("regular"));
        optional_address.setTypeface(activityRef.get().getKarlaTypeface("regular"));
        // optional_address requests focus first, then the deliver_address request below takes
        // focus. When that request succeeds, the soft keyboard is forced visible.
        optional_address.setFocusableInTouchMode(true);
        optional_address.requestFocus();
        phoneNumber.setTypeface(activityRef.get().getKarlaTypeface("regular"));
        discountPrice.setTypeface(font);

        discountPriceLabel.setTypeface(activityRef.get().getKarlaTypeface("regular"));
        addressLabel.setTypeface(activityRef.get().getKarlaTypeface("bold"));
        applyOfferCode.setTypeface(activityRef.get().getKarlaTypeface("bold"));
        editOfferCode.setTypeface(activityRef.get().getKarlaTypeface("regular"));
        order_button.setTypeface(activityRef.get().getKarlaTypeface("bold"));
        totalPriceItemTextview.setTypeface(activityRef.get().getKarlaTypeface("regular"));
        totalPriceItemTextview.setTypeface(font);
        phoneNumberLabel.setTypeface(activityRef.get().getKarlaTypeface("regular"));
        verifyOtp.setTypeface(activityRef.get().getKarlaTypeface("bold"));
        otpEditText.setTypeface(activityRef.get().getKarlaTypeface("regular"));
        verifyNumber.setTypeface(activityRef.get().getKarlaTypeface("bold"));
        if (deliver_address.requestFocus() && activityRef != null) {
           activityRef.get().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        DazoApplication application = (DazoApplication) activityRef.get().getApplication();
        verifyOtp.setOnClickListener(new OtpVerifyClickListener(this));
        editOfferCode.setOnEditorActionListener(new ReviewOrderEditorActionListener(this));
        // Only the exact stored value "true" hides the separator and the verify link. Any other
        // value leaves both visible.
        String isAuthenticated = CommonUtils.getPreference(getActivity().getApplicationContext(),
                ApiConstants.isAuthenticatedKey, "true");
        if (isAuthenticated.equals("true")) {
            separator.setVisibility(View.GONE);
            verifyNumber.setVisibility(View.GONE);

        }

        verifyNumber.setOnClickListener(new VerifyNumberClickListener(this));
        applyOfferCode.setOnClickListener(new ApplyOfferClickListener(this));

        setHasOptionsMenu(true);
        updateActionBar(true);


        // orderItems is rebuilt each time the view is created, so items never carry over from an
        // earlier view.
        orderItems = new ArrayList<MenuItem>();
        if (getArguments() != null) {
            searchedName = getArguments().getString("SearchedName");
        }
        // Get the phone number from ApiConstants.phoneNumberKey .
        savedPhone = CommonUtils.getPreference(activityRef.get(), ApiConstants.phoneNumberKey, null);
        if (savedPhone != null && !savedPhone.isEmpty()) {
            // contains looks for "+91" anywhere in the string, but substring(3) always drops the
            // first three characters. For example, "+919876543210" is shown as "9876543210".
            if (savedPhone.contains("+91")) {
                savedPhone = savedPhone.substring(3);
            }
            phoneNumber.setText(savedPhone);
        }
        // Items are copied from the "MenuMap" values in the key order of that HashMap, which need
        // not match the order in which items were added.
        if (application.getValue("MenuMap") != null) {

            HashMap<String, MenuItem> orderMap = (HashMap<String, MenuItem>) application
                    .getValue("MenuMap");
            Logger.debug("ReviewOrderFragment", "updateTotal Menu order map = " + orderMap.size());
            Iterator<String> it = orderMap.keySet().iterator();
            while (it.hasNext()) {

                orderItems.add(orderMap.get(it.next()));

            }
        }

        // Gets the delivery address
        if (application.getValue("DeliveryAddress") != null) {

            savedDeliveryAddress = application.getValue("DeliveryAddress").toString();
            deliver_address.setText(savedDeliveryAddress);

        }

        // A stored building name takes precedence over searchedName for the nearby field. Neither
        // is shown when "DeliveryLatLong" is absent.
        if (application.getValue("DeliveryLatLong") != null) {

            deliveryLatLong = (String) application.getValue("DeliveryLatLong");
            String building = (String) application.getValue("building");
            if (building != null && !building.isEmpty()) {
                optional_address.setText(building);
            } else if (searchedName != null && !searchedName.isEmpty()) {
                optional_address.setText(searchedName);
            }

        }

        if (application.getValue("CurrentOrderId") != null) {

            currentOrderId = (String) application.getValue("CurrentOrderId");
            Logger.debug("ReviewOrderFragment", "orderId = " + currentOrderId);
        }
        if (application.getValue("Order_Total") != null) {

            // "Order_Total" must be stored as a Float and "Order_TotalQty" as an Integer, or the
            // cast throws. %.0f rounds to a whole number, so 249.6 shows as "250", while the item
            // line below uses (int) and shows 249.
            orderTotal = (Float) application.getValue("Order_Total");
            String total = String.format("%.0f", orderTotal);
            total_price.setText("` " + total);
        }
        if (application.getValue("Order_TotalQty") != null) {

            orderTotalQty = (Integer) application.getValue("Order_TotalQty");
            // Exactly one item uses the singular label and string; zero or more than one uses the
            // plural.
            if (orderTotalQty == 1) {
                total_qty.setText(String.valueOf(orderTotalQty) + " Item");
                totalPriceItemTextview.setText(orderTotalQty + " " + activityRef.get().getString(R.string.item) + " " + (int) orderTotal);
            } else {
                total_qty.setText(String.valueOf(orderTotalQty) + " Items");
                totalPriceItemTextview.setText(orderTotalQty + " " + activityRef.get().getString(R.string.items) + " " + (int) orderTotal);
            }
        }

        // The adapter is set before setListViewHeight, which measures rows through it and would
        // return early without one.
        OrderItemAdapter orderItemAdapter = new OrderItemAdapter(activityRef.get(), orderItems);
        summary_list.setAdapter(orderItemAdapter);

        setListViewHeight(summary_list);
        order_button.setOnClickListener(new PlaceOrderClickListener(this));
        return rootView;
    }

    /**
     * EventBus calls this for each posted SmsEvent while the fragment is registered. The whole
     * message is passed to submitOtp as the code.
     */
    public void onEvent(SmsEvent event) {
        Logger.debug("ReviewOrderFragment", "on Eevnt verification");
        submitOtp(event.message);

    }

    /*
     * This listerner method is used when the option menu is selected
     *
     * @param item Option item selected
     * */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        // The up arrow shows the tabs again, restores the action bar and pops the back stack
        // immediately. Any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                activityRef.get().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
                updateActionBar(false);

                activityRef.get().getSupportFragmentManager().popBackStackImmediate();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /*
     * This method is called when the fragment is paused
     *
     */
    @Override
    public void onPause() {

        super.onPause();
        Logger.verbose("TAG", "review order pause");
        // Restores the tabs and the action bar flags whenever the screen stops being in the
        // foreground. onResume sets them back for review.
        updateActionBar(false);

    }

    @Override
    public void onResume() {
        Logger.verbose("ReviewOrderFragment", "review order resume");
        super.onResume();
        updateActionBar(true);

    }


    @Override
    public void onStart() {

        super.onStart();
        // onStop unregisters; a screen started again without a new view registers here again.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this))
            de.greenrobot.event.EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {

        super.onStop();
        // Unregistering stops onEvent from running while the screen is stopped. onStart registers
        // it again.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        Logger.verbose("TAG", "review order resume");

    }


}
