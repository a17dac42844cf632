/*
 * Payment browser fragment that keeps the default Chrome client but supplies a
 * PaymentWebViewClient. That client is built from the web view, this fragment and the MainActivity
 * passed in, so page loads in the payment browser go through it.
 */
package com.zaltenia.zaltenia.uifragment;

import in.dortarix.godel.browser.DortarixWebChromeClient;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.ui.DortarixWebView;

import com.zaltenia.zaltenia.utils.PaymentWebViewClient;

class DortarixClientFactory extends PaymentBrowserFragment {
    private final MainActivity mainActivity;

    DortarixClientFactory(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected DortarixWebChromeClient newWebChromeClient() {
        return super.newWebChromeClient();
    }

    @Override
    protected DortarixWebViewClient newWebViewClient(DortarixWebView webView) {
        return new PaymentWebViewClient(webView, this, mainActivity);
    }
}
