/*
 * Hosts the payment page and the footer below it. onCreate turns the arguments into PaymentDetails
 * and fixes the footer container's id. onCreateView builds a vertical layout with the web view
 * taking the free height above a FrameLayout for the footer, wires both clients and the
 * UberInterface bridge, and starts the load. Footer fragments are swapped into that container
 * through the child fragment manager, and currentFragment records which one is shown. Methods
 * touching the web view, clients or footer container need onCreateView to have run.
 */
package in.dortarix.godel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import in.dortarix.godel.browser.DortarixWebChromeClient;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.core.EventType;
import in.dortarix.godel.core.PaymentDetails;
import in.dortarix.godel.ui.uber.UberInterface;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

/**
 * The payment browser. It loads the page named in its arguments in a DortarixWebView: a GET of
 * ARG_URL, or a POST of ARG_POST_DATA to it when ARG_METHOD is "POST". The OTP footer fragments
 * are shown below the page, and Back on the page is reported to the DortarixBackButtonCallback.
 */
public class DortarixBrowserFragment extends GodelFragment {
  static final String LOG_TAG = DortarixBrowserFragment.class.getName();
  public static final String ARG_URL = "url";
  public static final String ARG_POST_DATA = "postData";
  public static final String ARG_METHOD = "method";
  public static final String ARG_BANK = "bank";
  public static final String ARG_CARD_BRAND = "cardBrand";

  private DortarixWebView webView;
  private DortarixWebViewClient webViewClient;
  private DortarixWebChromeClient webChromeClient;
  /**
   * One footer helper per fragment instance, built at construction, so it exists before any view
   * does.
   */
  private final DortarixSecureFooter dortarixSecureFooter = new DortarixSecureFooter(this);
  /**
   * Starts as the do-nothing default, so Back works before a host sets its own callback.
   */
  private DortarixBackButtonCallback backButtonCallback = new DortarixBackButtonCallback();
  private PaymentDetails paymentDetails;
  private FrameLayout footerContainer;
  private int footerContainerId;
  private Fragment currentFragment;

  /**
   * Told when the user backs out of the payment page; the default does nothing.
   */
  public static class DortarixBackButtonCallback {
    public void transactionCancelled() {
    }
  }

  public void setBackButtonCallback(DortarixBackButtonCallback backButtonCallback) {
    this.backButtonCallback = backButtonCallback;
  }

  protected DortarixWebViewClient newWebViewClient(DortarixWebView webView) {
    return new DortarixWebViewClient(webView, this);
  }

  protected DortarixWebChromeClient newWebChromeClient() {
    return new DortarixWebChromeClient(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments Bundle must be set before creation; a missing bank or brand key just leaves
    // that field null.
    paymentDetails = new PaymentDetails(getArguments().getString(ARG_BANK), getArguments().getString(ARG_CARD_BRAND));
    // The footer finds the bank logo through the session's bankImage.
    SessionInfo.getInstance().setSessionAttribute("bankImage", paymentDetails.getBank());
    // One id for the life of this fragment, so the footer fragments find their container again
    // when the view is recreated.
    footerContainerId = ViewCompat.generateViewId();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Activity activity = getAttachedActivity();
    LinearLayout browserLayout = new LinearLayout(activity);
    browserLayout.setOrientation(LinearLayout.VERTICAL);
    // Shown over other screens: opaque in the window's background and taking its own touches.
    TypedValue windowBackground = new TypedValue();
    // With resolveRefs true the theme reference is followed to the drawable's resource id, which
    // setBackgroundResource applies.
    activity.getTheme().resolveAttribute(android.R.attr.windowBackground, windowBackground, true);
    browserLayout.setBackgroundResource(windowBackground.resourceId);
    browserLayout.setClickable(true);

    webView = new DortarixWebView(activity);
    // The page's scripts, clickApproveOTP's javascript: url and the UberInterface bridge all need
    // JavaScript on.
    webView.getSettings().setJavaScriptEnabled(true);
    webViewClient = newWebViewClient(webView);
    webView.setWebViewClient(webViewClient);
    webChromeClient = newWebChromeClient();
    webView.setWebChromeClient(webChromeClient);
    webView.addJavascriptInterface(new UberInterface(this), "UberInterface");
    webView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
          return false;
        }
        // Both the down and the up of Back are consumed, so while the web view has focus Back
        // never reaches the Activity; the callback runs once per press, on the up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
          DortarixLogger.d(LOG_TAG, "Back pressed on the payment page");
          backButtonCallback.transactionCancelled();
        }
        return true;
      }
    });
    // Height 0 with weight 1: the web view gets all the height the wrap-content footer leaves.
    browserLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

    footerContainer = new FrameLayout(activity);
    footerContainer.setId(footerContainerId);
    browserLayout.addView(footerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    String url = getArguments().getString(ARG_URL);
    // The match ignores case, so "post" posts too; any other method, or none, loads with GET.
    if ("POST".equalsIgnoreCase(getArguments().getString(ARG_METHOD))) {
      // A POST requires ARG_POST_DATA; getBytes encodes it in the platform's default charset.
      webView.postUrl(url, getArguments().getString(ARG_POST_DATA).getBytes());
    } else {
      webView.loadUrl(url);
    }
    return browserLayout;
  }

  /**
   * Each call replaces whatever footer sits in the container and shows the container again, even
   * after hideUber. commit only schedules the transaction, so the new fragment's view appears
   * later, while currentFragment is set at once.
   */
  private void showFooterFragment(Fragment fragment) {
    footerContainer.setVisibility(View.VISIBLE);
    getChildFragmentManager().beginTransaction().replace(footerContainerId, fragment).commit();
    currentFragment = fragment;
  }

  public DortarixWebView getWebView() {
    return webView;
  }

  public DortarixWebViewClient getWebViewClient() {
    return webViewClient;
  }

  public DortarixWebChromeClient getWebChromeClient() {
    return webChromeClient;
  }

  public DortarixSecureFooter getDortarixSecureFooter() {
    return dortarixSecureFooter;
  }

  public PaymentDetails getPaymentDetails() {
    return paymentDetails;
  }

  /**
   * The footer fragment on show, or null when none is.
   */
  public Fragment getCurrentFragment() {
    return currentFragment;
  }

  public void showManualOtpFragment() {
    showFooterFragment(new ManualOTPFragment());
  }

  /**
   * The OTP the bank sends is typed (or pasted) into the manual OTP footer.
   */
  public void showOtpFragment() {
    showManualOtpFragment();
  }

  /**
   * Marks the footer on show as waiting for the OTP.
   */
  public void showOtpLogo() {
    // Does nothing when no footer is shown or before its view exists, for example right after a
    // commit that has not yet run.
    if (currentFragment != null && currentFragment.getView() != null) {
      dortarixSecureFooter.setFooterStatusText(currentFragment.getView(), EventType.REACHED_OTP_STATE);
    }
  }

  /**
   * The page's script names the footer state it has reached; the OTP states bring up the OTP
   * footer.
   */
  public void onAcsResponseReceived(String response) {
    DortarixLogger.d(LOG_TAG, "ACS response: " + response);
    // An exact, case-sensitive match on the constant's name; any other string, other EventType
    // names included, is only logged.
    if (EventType.REACHED_OTP_STATE.name().equals(response)) {
      showOtpFragment();
    } else if (EventType.REACHED_MANUAL_OTP_STATE.name().equals(response)) {
      showManualOtpFragment();
    }
  }

  public void hideUber() {
    // Only the container is hidden; the footer fragment stays attached and current, and the next
    // showFooterFragment makes the container visible again.
    footerContainer.setVisibility(View.GONE);
  }

  public void destroyUber() {
    // The fragment is removed and forgotten first, so showOtpLogo turns into a no-op, then the
    // container is hidden.
    if (currentFragment != null) {
      getChildFragmentManager().beginTransaction().remove(currentFragment).commit();
      currentFragment = null;
    }
    hideUber();
  }

  public void requestKeyboardHide() {
    webChromeClient.hideKeyboard();
  }

  /**
   * A tap on the footer outside its fields puts the keyboard away, so the page shows again.
   */
  public void setupMinimize(View footer) {
    footer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requestKeyboardHide();
      }
    });
  }

  /**
   * A downward fling on the footer hides it, leaving the whole page to the user.
   */
  public void setupFling(View footer) {
    final GestureDetector gestureDetector = new GestureDetector(getAttachedActivity(),
        new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Positive velocityY points down the screen, and the fling must be more vertical than
            // horizontal: vx 300, vy 1200 hides the footer, while vx 1200, vy 300 or vy -1200 does
            // not.
            if (velocityY > 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
              hideUber();
              return true;
            }
            return false;
          }
        });
    footer.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the footer's own click and touch handling; the
        // detector only watches.
        gestureDetector.onTouchEvent(event);
        return false;
      }
    });
  }

  /**
   * The page takes the height the footer leaves free; this lays it out again after the footer
   * changed.
   */
  public void setWebViewHeight() {
    // Only a new layout pass is asked for; the weight-1 params set in onCreateView do the sizing.
    webView.requestLayout();
  }
}
