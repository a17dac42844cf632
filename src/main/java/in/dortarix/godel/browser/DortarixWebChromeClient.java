/*
 * Lets the payment page raise and lower the soft keyboard over DortarixBrowserFragment's web view.
 * All four show methods take the same path through showSoftInput, and hideKeyboard hides input for
 * the web view's window token. The InputMethodManager is fetched through the fragment's attached
 * Activity on each call, so the fragment must be attached and its view created before any of these
 * run.
 */
package in.dortarix.godel.browser;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;

import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.DortarixWebView;

/**
 * Chrome client of the payment browser; it shows and hides the soft keyboard for the page. The
 * page's focused field decides whether the keyboard is numeric, a password or a phone one.
 */
public class DortarixWebChromeClient extends WebChromeClient {
    final DortarixBrowserFragment browserFragment;

    public DortarixWebChromeClient(DortarixBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) browserFragment.getAttachedActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void showSoftInput() {
        DortarixWebView webView = browserFragment.getWebView();
        // The web view takes focus first, since the input method shows itself only for the focused
        // view.
        webView.requestFocus();
        getInputMethodManager().showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showKeyboard() {
        showSoftInput();
    }

    public void showNumericKeyboard() {
        showSoftInput();
    }

    public void showPasswordKeyboard() {
        showSoftInput();
    }

    public void showPhoneKeyboard() {
        showSoftInput();
    }

    public void hideKeyboard() {
        getInputMethodManager().hideSoftInputFromWindow(browserFragment.getWebView().getWindowToken(), 0);
    }
}
