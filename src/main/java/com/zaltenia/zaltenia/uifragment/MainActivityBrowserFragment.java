/*
 * Overrides the two client factories of PaymentBrowserFragment so the payment browser gets an
 * app-specific web view client, while the chrome client passes through unchanged.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.utils.PaymentWebViewClient;

import in.dortarix.godel.browser.DortarixWebChromeClient;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.ui.DortarixWebView;

/**
 * Payment browser whose web view client is a PaymentWebViewClient bound to this fragment and the
 * owning MainActivity; the chrome client stays the inherited one.
 */
public class MainActivityBrowserFragment extends PaymentBrowserFragment {
    /**
     * Owning activity, fixed at construction and handed to every PaymentWebViewClient this
     * fragment builds.
     */
    final MainActivity mainActivity;

    /**
     * Package-private, so only code in this package can create the fragment with its activity.
     */
    MainActivityBrowserFragment(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    protected DortarixWebChromeClient newWebChromeClient() {
        // Delegates with no change, so the chrome client is exactly the inherited one.
        return super.newWebChromeClient();
    }

    @Override
    protected DortarixWebViewClient newWebViewClient(final DortarixWebView dortarixWebView) {
        return new PaymentWebViewClient(dortarixWebView, this, mainActivity);
    }
}
