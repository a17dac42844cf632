/*
 * Shows the terms activity's progress bar while a page loads in its web view and hides it when
 * loading ends.
 */
package com.zaltenia.zaltenia.uifragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient {
    private final TermsAndConditionActivity termsActivity;

    TermsWebViewClient(TermsAndConditionActivity termsAndConditionActivity) {
        this.termsActivity = termsAndConditionActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        termsActivity.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each page start shows the bar again, so following a link inside the terms page shows it
        // until that page finishes.
        termsActivity.progressBar.setVisibility(View.VISIBLE);
    }

}
