/*
 * Shows a payment confirmation screen that uses bundled fonts, fills its amount label from the
 * detail message in the launching intent, and wires the done and report-issue labels to listener
 * objects. Its static helpers serve the support flows: one builds an email send intent for a given
 * address, one sends a prefilled email about a cash inconsistency through a chooser, and one opens
 * a Helpshift conversation after passing the stored user name, email and id. In onCreate the views
 * must be injected before any label is styled or filled. The toolbar's home button closes the
 * screen.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.crittercism.app.Crittercism;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.helpshift.Helpshift;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;

public class PaymentActivity extends AppCompatActivity {
    /**
     * All three are read from the launching intent in onCreate, but only detailMessage is
     * displayed, in amountReceived.
     */
    String orderId = null;
    String amount = null;
    String detailMessage = null;
    /**
     * Set by the generated injector during ButterKnife.inject, and null before that call in
     * onCreate.
     */
    @InjectView(R.id.thank_label)TextView thankLabel;
    @InjectView(R.id.amount_received)TextView amountReceived;
    @InjectView(R.id.any_label)TextView anyLabel;
    @InjectView(R.id.report_issue)TextView reportIssue;
    @InjectView(R.id.done)TextView done;
    /**
     * Fills in the subject Support, the single recipient, an empty body and the message/rfc822
     * type, so the chooser offers email apps. An exception while filling the intent is printed,
     * and the intent is still returned.
     */
    public static Intent createSupportIntent(String emailAddress) {
        Intent i = new Intent(Intent.ACTION_SEND);
        try {
            i.putExtra(Intent.EXTRA_SUBJECT, "Support");
            i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
            i.putExtra(android.content.Intent.EXTRA_TEXT, "");
            i.setType("message/rfc822");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }


    public static void contactSupport(Activity activity) {
        CommonUtils.getGoogleAccountsJson(activity);

        // The email comes from the preference stored under the empty key, with null as the
        // default.
        String userEmail = CommonUtils.getPreference(activity, "", null);

        String userId = CommonUtils.getPreference(activity, ApiConstants.userIdKey, null);

        String userNameStr = CommonUtils.getUserName(activity);
        Helpshift.setNameAndEmail(userNameStr, userEmail);
        // The identifier is set only when a user id is stored, and the conversation opens in both
        // cases.
        if (userId != null)
            Helpshift.setUserIdentifier(userId);
        Helpshift.showConversation(activity);
    }

    /**
     * Sets the recipient again to the same email_id address. Only when isAddSubject is true is the
     * generic Support subject replaced by one naming the order, e.g. orderId 42 gives "Cash
     * inconsistency found in order Id : 42". The intent is then shown through a chooser titled
     * Email:.
     */
    public static void emailCashInconsistency(Activity activity, boolean isAddSubject, String orderId) {
        //email
        Intent email = PaymentActivity.createSupportIntent(activity.getString(R.string.email_id));
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.email_id)});
        if (isAddSubject)
            email.putExtra(Intent.EXTRA_SUBJECT, "Cash inconsistency found in order Id : " + orderId);
        activity.startActivity(Intent.createChooser(email, "Email:"));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.setContentView(R.layout.activity_payment_received);
        Crittercism.leaveBreadcrumb("PaymentActivity");
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle("Payment confirmation");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // This must run before the typeface calls below, because the label fields stay null until
        // injected.
        ButterKnife.inject(this);
        Typeface karlaFontRegular = Typeface.createFromAsset(getAssets(), "fonts/Karla_Regular.ttf");
        Typeface karlaFontBold = Typeface.createFromAsset(getAssets(), "fonts/Karla_Bold.ttf");
        thankLabel.setTypeface(karlaFontBold);
        anyLabel.setTypeface(karlaFontRegular);
        reportIssue.setTypeface(karlaFontRegular);
        done.setTypeface(karlaFontBold);
        amountReceived.setTypeface(karlaFontRegular);
        // This is set after the Karla font, so amountReceived ends up in this font.
        Typeface font = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
        amountReceived.setTypeface(font);
        amount = getIntent().getStringExtra("amount");
        orderId = getIntent().getStringExtra("orderId");

        detailMessage = getIntent().getStringExtra("detail_message");
        // A missing detail_message extra yields null, which TextView shows as empty text.
        amountReceived.setText(detailMessage);
        done.setOnClickListener(new PaymentCloseClickListener(this));
        reportIssue.setOnClickListener(new PaymentActivityClickListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The toolbar's up/home item finishes the activity. Any other item goes to the superclass,
        // and its result is returned.
        switch(item.getItemId()) {
            case android.R.id.home:
                {
                    this.finish();
                    break;
                }
            default:
                {
                    handled = super.onOptionsItemSelected(item);
                    break;
                }
        }

        return handled;
    }
}
