/*
 * Shows the terms page from CommonUtils.termsUrl in a web view under a toolbar with an up arrow,
 * and closes when that arrow is pressed. Page events go to a TermsWebViewClient, which is given
 * this activity.
 */
package com.zaltenia.zaltenia.uifragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.CommonUtils;

public class TermsAndConditionActivity extends android.support.v7.app.AppCompatActivity {
    @InjectView(R.id.webview)
    WebView webview;
    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityterms_policy);
        // Must follow setContentView, because the view fields are looked up in the content set
        // just above.
        ButterKnife.inject(this);
        com.crittercism.app.Crittercism.leaveBreadcrumb("TermsCondition");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // These calls act on the toolbar installed as the support action bar just above.
        getSupportActionBar().setTitle("Terms & Condition");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        webview.loadUrl(CommonUtils.termsUrl);
        webview.setWebViewClient(new TermsWebViewClient(TermsAndConditionActivity.this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHomePressed = true;

        switch (item.getItemId()) {
            // Up only finishes this activity, returning to whatever is below it in the task, and
            // reports the item as handled.
            case android.R.id.home:
                // Checking (up navigation to parent activity)
                finish();
                break;

            default:
                isHomePressed = super.onOptionsItemSelected(item);
                break;
        }
        return isHomePressed;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
