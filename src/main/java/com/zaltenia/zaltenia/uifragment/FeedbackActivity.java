/*
 * Runs the post-order feedback screen for the order and menu ids passed in the intent. onCreate
 * binds the views, opens a Localytics session, applies fonts, sets up the toolbar and requests the
 * feedback form. The feedback and reasonChecked fields hold the loaded form and which of its
 * reasons are ticked, and submitFeedback turns them into the request. Submitting posts the rating,
 * comment and ticked reason ids, while back, the up button and the skip menu item post a skip
 * request instead. Every path reports an event to Leanplum, Localytics and Google Analytics and
 * then finishes the activity.
 */
package com.zaltenia.zaltenia.uifragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.FeedBackGson;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.TrackerType;
import com.zaltenia.zaltenia.utils.TypefaceCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class FeedbackActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    @InjectView(R.id.ratingBar)
    RatingBar ratingBar;

    @InjectView(R.id.submit)
    Button submitButton;

    @InjectView(R.id.reason_layout)
    LinearLayout reasonLayout;

    @InjectView(R.id.comment)
    EditText commentEditText;

    @InjectView(R.id.menu_image)
    ImageView menuImage;

    @InjectView(R.id.veg_non_veg_icn)
    ImageView vegNonVegIcon;

    @InjectView(R.id.menu_name)
    TextView menuName;

    @InjectView(R.id.partner_name)
    TextView partnerName;

    @InjectView(R.id.feedback_scrollView)
    ScrollView scrollView;

    @InjectView(R.id.progress)
    ProgressBar progressBar;


    @InjectView(R.id.how_would_rate_label)
    TextView howRateTextView;

    @InjectView(R.id.improv_label)
    TextView improveLabel;

    @InjectView(R.id.price)
    TextView priceTextView;

    @InjectView(R.id.prepared_by_label)
    TextView preparedByTextView;

    /**
     * feedback is null until the form arrives. reasonChecked[i] says whether reason i of
     * feedback.getFeedback_reasons() is ticked, so it needs at least as many entries as that
     * array.
     */
    FeedBackGson feedback;
    boolean[] reasonChecked;

    /**
     * Both ids come from the intent extras and are null when an extra is absent.
     */
    private String orderId;
    private String menuId;


    public com.localytics.android.LocalyticsAmpSession analytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.inject(this);


        // Opens the session before any logEvent call, since logEvent skips tagging while analytics
        // is null.
        initAnalytics();

        orderId = getIntent().getStringExtra("order_id");
        menuId = getIntent().getStringExtra("menu_id");


        Logger.debug("FeedbackActivity", "Order_id" + orderId + " menu_id " + menuId);


        partnerName.setTypeface(getTypeface("regular"));
        menuName.setTypeface(getTypeface("bold"));
        submitButton.setTypeface(getTypeface("bold"));
        commentEditText.setTypeface(getTypeface("regular"));
        howRateTextView.setTypeface(getTypeface("regular"));
        improveLabel.setTypeface(getTypeface("regular"));
        preparedByTextView.setTypeface(getTypeface("regular"));

        // Loaded straight from assets each time, rather than through TypefaceCache like the Karla
        // fonts.
        Typeface rupee = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
        priceTextView.setTypeface(rupee);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Action Bar Title
        getSupportActionBar().setTitle(getString(R.string.feedback_activity_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The form arrives asynchronously. submitFeedback checks feedback for null, so submitting
        // before it loads still sends rating, order, menu and comment.
        fetchFeedbackForm();

        submitButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new FeedbackRatingListener(this));
    }

    /**
     * Create custom check box at run time
     *
     * @param name   - Name of the CheckBox
     * @param number - id of the CheckBox and number of the reason to be added to list if checkBox is checked
     * @return the created check box
     */
    final CheckBox createReasonCheckBox(String name, int number) {
        CheckBox checkBox = new android.support.v7.widget.AppCompatCheckBox(this);
        checkBox.setText(name);
        // The view id doubles as the reason number described in the javadoc, and the same number
        // goes to the check listener below.
        checkBox.setId(number);
        checkBox.setTextColor(getResources().getColor(R.color.black));
        // With one argument setTextSize uses scaled pixels, so 16 follows the user's font-size
        // setting.
        checkBox.setTextSize(16);
        checkBox.setTypeface(getTypeface("regular"));


        // attach a listener to check for changes in state
        checkBox.setOnCheckedChangeListener(new FeedbackReasonCheckListener(this, number));

        return checkBox;
    }


    private void skipFeedback() {

        final Map<String, String> map = new HashMap<String, String>();
        // The skip request carries only the intent's order and menu ids, with no rating or
        // comment.
        map.put("order_id", orderId);
        map.put("menu_id", menuId);

        Logger.debug("FeedbackActivity", "Skip feedBack");

        ApiClient.skipFeedback(this, map, new FeedbackNoOpCallback(this));
    }

    private void submitFeedback() {

        // The event goes to Leanplum, Localytics and Google Analytics before the request is built.
        Leanplum.track("submit_feedback");
        logEvent("submit_feedback");
        sendTrackerEvent("submit_feedback");

        Logger.debug("FeedbackActivity", "submit feedback");


        Map<String, String> map = new HashMap<String, String>();

        // getRating returns a float, so four stars is sent as "4.0" and a 3.5 rating as "3.5".
        map.put("rating", String.valueOf(ratingBar.getRating()));
        map.put("order_id", orderId);
        // Once the form has loaded with a menu id, that id replaces the one from the intent.
        if (feedback != null && feedback.getMenu_data().getMenu_id() != null)
            map.put("menu_id", feedback.getMenu_data().getMenu_id());
        else
            map.put("menu_id", menuId);

        // add comment to request
        if (commentEditText.getText().toString() != null)
            map.put("comment", commentEditText.getText().toString());


        // create json array of the checked reasons
        JSONArray reasonIds = new JSONArray();

        // add the ids of the checked reasons to json array
        if (feedback != null) {
            // Walks the form's reasons by index and collects the id of each ticked one; with
            // reasonChecked {true, false, true}, the first and third ids are sent. If no form has
            // loaded or nothing is ticked, the array stays empty and reason_id is "[]".
            for (int i = 0; i < feedback.getFeedback_reasons().length; i++) {
                Logger.debug("FeedbackActivity", "Reasone array " + reasonChecked[i]);

                if (reasonChecked[i]) {
                    reasonIds.put(feedback.getFeedback_reasons()[i].getId());
                }
            }
        }

        // add json array  to request
        Logger.debug("FeedbackActivity", "JSonarray" + reasonIds.toString());

        map.put("reason_id", reasonIds.toString());

        // The request uses the same order_id and menu_id keys as the skip and fetch calls, plus
        // rating, comment and reason_id.
        ApiClient.submitFeedback(this, map, new FeedbackThankYouCallback(this));
    }


    private void fetchFeedbackForm() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", orderId);
        map.put("menu_id", menuId);
        // Runs once from onCreate, and FeedbackLoadCallback is given this activity.
        ApiClient.getFeedback(this, map, new FeedbackLoadCallback(this));
    }


    private void initAnalytics() {
        // Opens a session keyed by ApiConstants.clientKey and asks Localytics to upload its queued
        // data right away.
        analytics = new com.localytics.android.LocalyticsAmpSession(getApplicationContext(), ApiConstants.clientKey);
        analytics.open();
        analytics.upload();
    }


    public Typeface getTypeface(String name) {

        // Any name other than bold, ignoring case, gets the regular font, so "regular" and unknown
        // names behave the same.
        if (name.equalsIgnoreCase("bold"))
            return TypefaceCache.loadTypeface(this, "fonts/Karla_Bold.ttf");
        else
            return TypefaceCache.loadTypeface(this, "fonts/Karla_Regular.ttf");

    }


    public void logEvent(String event){
        // Exceptions thrown while tagging are printed and swallowed, so they do not reach the
        // caller.
        try {
            if (analytics != null && event != null) {
                analytics.tagScreen(event);
            }
        } catch (Exception  ex){
            ex.printStackTrace();
        }
    }


    public void sendTrackerEvent(String event){
        // Send tracking info to tracker
        DazoApplication application = (DazoApplication)getApplication();
        // Uses the cached APP_TRACKER from DazoApplication, so this cast needs that class to be
        // the app's Application.
        com.google.android.gms.analytics.Tracker tracker = application.getTracker(TrackerType.APP_TRACKER);
        tracker.setScreenName(event);
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    public void onBackPressed() {
        // Back counts as skipping: the skip request is sent and the activity finishes instead of
        // calling super.
        Leanplum.track("skip_feedback_on_back_press");

        logEvent("skip_feedback_on_back_press");
        sendTrackerEvent("skip_feedback_on_back_press");

        skipFeedback();
        finish();

    }

    @Override
    public void onClick(View v) {
        // In this class only the submit button is registered with this listener; any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.submit:
                submitFeedback();
                finish();
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.feedback, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Leanplum.track("skip_feedback_action_bar_back");
                logEvent("skip_feedback_action_bar_back");
                // The Google Analytics screen names here differ from the Leanplum and Localytics
                // names, so the three tools report different labels for the same action.
                sendTrackerEvent("skip_feedback_options_action_bar_back");
                skipFeedback();
                finish();
                break;


            case R.id.skip_feedback:
                Leanplum.track("skip_feedback_options_menu");
                logEvent("skip_feedback_options_menu");
                sendTrackerEvent("skip_feedback_options_options_menu");
                skipFeedback();
                finish();
                break;
        }

        // Items that were handled still fall through to super, so the return value does not say
        // whether this method acted on the item.
        return super.onOptionsItemSelected(item);
    }


}
