/*
 * Logs the payment page's navigation and lets the footer act on that page. Returning false from
 * shouldOverrideUrlLoading leaves every url to the web view itself, so links and redirects stay in
 * the browser. clickApproveOTP runs its script through a javascript: url, which works only because
 * DortarixBrowserFragment enables JavaScript on this web view.
 */
package in.dortarix.godel.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.DortarixLogger;

/**
 * Page client of the payment browser. Every page stays in the browser's web view, and the OTP
 * approved in the footer is put into the bank (ACS) page from here.
 */
public class DortarixWebViewClient extends WebViewClient {
    static final String LOG_TAG = DortarixWebViewClient.class.getName();
    final WebView webView;
    final DortarixBrowserFragment browserFragment;

    public DortarixWebViewClient(WebView webView, DortarixBrowserFragment browserFragment) {
        this.webView = webView;
        this.browserFragment = browserFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DortarixLogger.d(LOG_TAG, "Page finished: " + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DortarixLogger.d(LOG_TAG, "Loading: " + url);
        return false;
    }

    /**
     * Fills otp into the page's first password, tel, number or text field and submits that
     * field's form.
     */
    public void clickApproveOTP(String otp) {
        // JSONObject.quote turns the OTP into a quoted, escaped string literal, so a quote or
        // backslash in it cannot end the script's string; 482913 becomes "482913".
        String script = "javascript:(function(){"
                + "var field=document.querySelector('input[type=password],input[type=tel],input[type=number],input[type=text]');"
                + "if(field){field.value=" + JSONObject.quote(otp) + ";if(field.form){field.form.submit();}}"
                + "})()";
        // With no matching field on the page the script changes nothing.
        webView.loadUrl(script);
    }

    public void fragmentInitialized(String fragmentName) {
        DortarixLogger.d(LOG_TAG, "Fragment initialized: " + fragmentName);
        GodelTracker.getInstance().trackInfo("fragment_initialized " + fragmentName);
    }
}
