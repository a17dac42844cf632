/*
 * Runs DortarixBrowserFragment in a bare FragmentActivity and checks four things: the POST it
 * makes on opening, the OTP footer writing a code into the page by JavaScript, the fallback from
 * an unsendable SMS to manual OTP entry, and the toast for an empty clipboard. openBrowser
 * supplies the URL, body and method as fragment arguments. It commits with commitNow, so the
 * fragment's view and WebView exist on return. Child fragments are added through the fragment's
 * own child manager, and the tests flush it before reading getCurrentFragment.
 */
package in.dortarix.godel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import in.dortarix.godel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The payment browser in a plain host activity. Robolectric's WebView runs no page: it records
 * what it is asked to load, and the shadow below also records POSTs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DortarixBrowserFragmentTest.ShadowPostingWebView.class)
public class DortarixBrowserFragmentTest {
  private static final String URL = "http://127.0.0.1:8080/payment/handlePay";
  /**
   * The body, trailing & included, must come back byte for byte, since postsTheBodyToTheUrl
   * compares it as an exact string.
   */
  private static final String BODY = "order_id=42&card_number=4111111111111111&";

  @Implements(WebView.class)
  public static class ShadowPostingWebView extends ShadowWebView {
    public String postedUrl;
    public byte[] postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
      postedUrl = url;
      postedData = postData;
    }
  }

  private DortarixBrowserFragment openBrowser() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    DortarixBrowserFragment browser = new DortarixBrowserFragment();
    Bundle args = new Bundle();
    args.putString(DortarixBrowserFragment.ARG_URL, URL);
    args.putString(DortarixBrowserFragment.ARG_POST_DATA, BODY);
    args.putString(DortarixBrowserFragment.ARG_METHOD, "POST");
    browser.setArguments(args);
    // commitNow runs the transaction synchronously, so the fragment's view and the POST load have
    // happened before openBrowser returns.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).commitNow();
    return browser;
  }

  @Test
  public void postsTheBodyToTheUrl() {
    DortarixBrowserFragment browser = openBrowser();
    // Shadow.extract returns the shadow attached to this WebView, whose fields hold what postUrl
    // received.
    ShadowPostingWebView webView = Shadow.extract(browser.getWebView());
    assertEquals(URL, webView.postedUrl);
    assertEquals(BODY, new String(webView.postedData));
  }

  @Test
  public void approvingTheOtpFillsItIntoThePageAndSubmits() {
    DortarixBrowserFragment browser = openBrowser();
    browser.showManualOtpFragment();
    // Flushes the child transaction so the manual OTP footer is attached before its view is read.
    browser.getChildFragmentManager().executePendingTransactions();
    View footer = browser.getCurrentFragment().getView();
    ((EditText) footer.findViewById(R.id.otp_value)).setText("123456");
    footer.findViewById(R.id.otp_approve_button).performClick();

    // Robolectric records a javascript: URL passed to loadUrl like any other URL, so the injected
    // script is read back here as the last loaded URL.
    String script = shadowOf(browser.getWebView()).getLastLoadedUrl();
    assertTrue(script, script.startsWith("javascript:"));
    assertTrue(script, script.contains("field.value=\"123456\""));
    assertTrue(script, script.contains("field.form.submit()"));
  }

  @Test
  public void anSmsThatCannotBeSentFallsBackToManualOtpEntry() {
    DortarixBrowserFragment browser = openBrowser();
    // The footer container is taken as the root view's second child, so this test depends on that
    // layout order.
    int footer = ((ViewGroup) browser.getView()).getChildAt(1).getId();
    SendSmsFragment sendSms = SendSmsFragment.newInstance(null, "OTP");
    browser.getChildFragmentManager().beginTransaction().replace(footer, sendSms).commitNow();
    sendSms.getView().findViewById(R.id.next_button).performClick();
    browser.getChildFragmentManager().executePendingTransactions();
    assertTrue(browser.getCurrentFragment() instanceof ManualOTPFragment);
    // No SMS_SENT receiver may be left registered after falling back to manual entry.
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("SMS_SENT")).isEmpty());
  }

  @Test
  public void anEmptyClipboardIsToldAsNoText() {
    DortarixBrowserFragment browser = openBrowser();
    browser.showManualOtpFragment();
    browser.getChildFragmentManager().executePendingTransactions();
    // The method is called by reflection, so it need not be public. Robolectric's clipboard starts
    // empty, so the text read is null and the toast ends in "null".
    ReflectionHelpers.callInstanceMethod(browser.getCurrentFragment(), "takeSmsFromClipboard");
    assertEquals("No OTP found in Clipboard text: null", ShadowToast.getTextOfLatestToast());
  }
}
