/*
 * Activity that shows the privacy policy page in a WebView under a toolbar whose up arrow closes
 * the screen. Views must be bound by ButterKnife after setContentView and before webview is used.
 */
package com.zaltenia.zaltenia.uifragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.CommonUtils;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @InjectView(R.id.webview)
    WebView webview;

    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityterms_policy);
        com.crittercism.app.Crittercism.leaveBreadcrumb("PrivacyPolicy");
        // Must follow setContentView so that the views to bind exist. Before this call, webview
        // and progressBar are null.
        ButterKnife.inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above is what makes getSupportActionBar non-null here.
        getSupportActionBar().setTitle("Privacy Policy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The page URL is whatever CommonUtils.privacyPolicyUrl holds when onCreate runs.
        webview.loadUrl(CommonUtils.privacyPolicyUrl);
        webview.setWebViewClient(new PrivacyWebViewClient(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow arrives as android.R.id.home and just closes the screen. Any
        // other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
