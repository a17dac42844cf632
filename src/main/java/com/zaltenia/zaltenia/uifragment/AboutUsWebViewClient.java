/*
 * Ties the about-us fragment's progress bar to page loading in a WebView: it is shown when each
 * page starts and hidden when it finishes, so redirects and link clicks show it again.
 */
package com.zaltenia.zaltenia.uifragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutUsWebViewClient extends WebViewClient {

    final AboutUsFragment fragment;
    AboutUsWebViewClient(AboutUsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        fragment.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
