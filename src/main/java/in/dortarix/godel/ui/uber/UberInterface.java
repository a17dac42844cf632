/*
 * A JavaScript bridge lets scripts in a WebView page drive the browser fragment: they can show or
 * hide keyboards, inject scripts or URLs into the ACS WebView, return responses, hide or destroy
 * the Uber view, and report analytics and errors. Bridge calls arrive on a WebView background
 * thread, so every method that touches views or fragment state is posted to the attached activity
 * with runOnUiThread. The tracking methods call GodelTracker directly on the bridge thread. The
 * ACS WebView reference is taken once, at construction.
 */
package in.dortarix.godel.ui.uber;

import android.webkit.JavascriptInterface;

import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.Event.Action;
import in.dortarix.godel.analytics.Event.Category;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.DortarixWebView;
import in.dortarix.godel.util.DortarixLogger;

import java.util.Date;

/**
 * Javascript wrapper for ACS WebView
 */

public class UberInterface {

    /**
     * Taken from the fragment once; if the fragment later swaps its WebView, this still points at
     * the old one.
     */
    DortarixWebView acsWebView;
    DortarixBrowserFragment browserFragment;
    static final String LOG_TAG = UberInterface.class.getName();

    public UberInterface(final DortarixBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
        acsWebView = browserFragment.getWebView();
    }

    /**
     * The keyboard methods all depend on getAttachedActivity being non-null when the script calls;
     * a null activity throws on the bridge thread.
     */
    @JavascriptInterface
    public void requestKeyboardShow() {
        browserFragment.getAttachedActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                browserFragment.getWebChromeClient().showKeyboard();
            }
        });
    }

    @JavascriptInterface
    public void requestNumericKeyboardShow() {
        browserFragment.getAttachedActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                browserFragment.getWebChromeClient().showNumericKeyboard();
            }
        });
    }

    @JavascriptInterface
    public void requestPasswordKeyboardShow() {
        browserFragment.getAttachedActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                browserFragment.getWebChromeClient().showPasswordKeyboard();
            }
        });
    }

    @JavascriptInterface
    public void requestKeyboardHide() {
        browserFragment.getAttachedActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                browserFragment.getWebChromeClient().hideKeyboard();
            }
        });
    }

    @JavascriptInterface
    public void requestPhoneKeyboardShow() {
        browserFragment.getAttachedActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                browserFragment.getWebChromeClient().showPhoneKeyboard();
            }
        });
    }

    @JavascriptInterface
    public void callAcsFunction(String code) {
        // The "javascript: " prefix makes loadUrl run the code in the current ACS page; for
        // example, "f()" becomes "javascript: f()".
        final String url = "javascript: " + code;
        // Posted to the UI thread like loadUrlInAcsWebView: the bridge runs on its own thread, and
        // WebView methods must be called on the UI thread.
        browserFragment.getAttachedActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acsWebView.loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public void sendResponseToAcs(final String response) {
        browserFragment.getAttachedActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                browserFragment.onAcsResponseReceived(response);
            }
        });
    }

    @JavascriptInterface
    public void loadUrlInAcsWebView(final String url) {
        browserFragment.getAttachedActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acsWebView.loadUrl(url);
            }
        });
    }

    /**
     * Both lifecycle calls are delegated to the fragment on the UI thread, the same as the
     * keyboard requests.
     */
    @JavascriptInterface
    public void destroyUber() {
        browserFragment.getAttachedActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                browserFragment.destroyUber();
            }
        });
    }

    @JavascriptInterface
    public void hideUber() {
        browserFragment.getAttachedActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                browserFragment.hideUber();
            }
        });
    }

    /**
     * setCategory is called twice, first with the script's category and then with Category.UBER;
     * this runs on the bridge thread.
     */
    @JavascriptInterface
    public void trackEvent(String category, String action, String label, String value) {
        Event event = new Event().setCategory(category).setAction(action).setLabel(label).
                setCategory(Category.UBER).setValue(value);
        GodelTracker.getInstance().trackEvent(event);
    }

    @JavascriptInterface
    public void trackJsError(String message) {
        // The error is logged locally and then sent to the tracker with the current time.
        DortarixLogger.jsError(LOG_TAG, message);
        GodelTracker.getInstance().trackJsError(new Date(), message);
    }

    @JavascriptInterface
    public void trackJsOnPageLoad() {
        Event event = new Event().setCategory(Category.ACS).setAction(Action.INFO).
                setLabel("js_page_load").setCategory(Category.UBER).setValue(String.valueOf(new Date().getTime()));
        GodelTracker.getInstance().trackEvent(event);
    }

    @JavascriptInterface
    public void trackUserError(String message) {
        Event event = new Event().setCategory(Category.GODEL).setAction(Action.INFO).
                setLabel("user_errors").setCategory(Category.UBER).setValue(message);
        GodelTracker.getInstance().trackEvent(event);
        // User errors are also logged at info level, besides being tracked.
        DortarixLogger.i(LOG_TAG, "User error: " + message);
    }

    @JavascriptInterface
    public void trackDomCheckFailure(String message) {
        Event event = new Event().setCategory(Category.ACS).setAction(Action.CHECK).
                setLabel("dom_check_failure").setCategory(Category.UBER).setValue(message);
        GodelTracker.getInstance().trackEvent(event);
    }

    @JavascriptInterface
    public void trackFallback(String message) {
        // The fallback reason is logged at debug level and tracked under the label "reason".
        DortarixLogger.d(LOG_TAG, "Backing off: " + message);
        Event event = new Event().setCategory(Category.ACS).setAction(Action.FALLBACK).
                setLabel("reason").setCategory(Category.UBER).setValue(message);
        GodelTracker.getInstance().trackEvent(event);
    }

    @JavascriptInterface
    public void trackJsInfo(String label, String message) {
        // The label comes from the script unchanged, so scripts choose how these info events are
        // grouped.
        Event event = new Event().setCategory(Category.UBER).setAction(Action.INFO).
                setLabel(label).setCategory(Category.UBER).setValue(message);
        GodelTracker.getInstance().trackEvent(event);
    }
}
