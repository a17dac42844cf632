/*
 * Lets the user enter a one-time password by typing or from clipboard text, then hands it to the
 * parent browser's web view client on approval. onAttach takes the parent fragment and its web
 * view client, and later callbacks depend on both. onCreateView wires the hint, input box and
 * approve button. The input box's text watcher is the only thing that enables the button and
 * updates the footer status. onResume can read the clipboard, pull an OTP out of it for the
 * current bank and write it into the box. Writing it into the box triggers the same watcher as
 * typing.
 */
package in.dortarix.godel.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.dortarix.godel.R;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.core.EventType;
import in.dortarix.godel.core.OtpSms;
import in.dortarix.godel.util.CustomFont;
import in.dortarix.godel.util.FragmentConfig;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.OtpUtil;

/**
 * Screen where the user types or pastes an OTP and approves it. It works through the parent
 * DortarixBrowserFragment and that fragment's web view client, and both are taken in onAttach.
 */
public class ManualOTPFragment extends GodelFragment {
  static final String LOG_TAG = ManualOTPFragment.class.getName();
  Button approveButton;
  EditText otpValue;
  Animation animFromBottom;
  Animation animToBottom;
  TextView otpFieldHint;
  View otpFragmentView;
  /**
   * Set to the extracted OTP by setOtpFromMessageText, but the text watcher overwrites it with the
   * field's text on every non-empty edit, so a typed value replaces a clipboard one.
   */
  String otpCopiedFromClipboard;
  DortarixBrowserFragment browserFragment;
  DortarixWebViewClient webViewClient;
  /**
   * onResume reads this flag and readingSmsFromInbox and clears both, so each one triggers at most
   * one resume action.
   */
  private boolean smsIntentLaunched = false;
  /**
   * Set when the user taps the input box and cleared in onResume when smsIntentLaunched was set.
   */
  boolean manualOtpEntry = false;
  private boolean readingSmsFromInbox = false;

  private String getTextFromClipboard() {
    String clipText = null;
    // From API 11 the content ClipboardManager is used and only the first item of the primary clip
    // is read. Older versions only offer the text-based manager. An empty clipboard, or one
    // without text, gives null.
    if (Build.VERSION.SDK_INT >= 11) {
      ClipboardManager manager = (ClipboardManager) getAttachedActivity().getSystemService(Context.CLIPBOARD_SERVICE);
      if (manager.hasPrimaryClip() && manager.getPrimaryClip().getItemAt(0).getText() != null) {
        clipText = manager.getPrimaryClip().getItemAt(0).getText().toString();
      }
    } else {
      android.text.ClipboardManager manager = (android.text.ClipboardManager) getAttachedActivity()
          .getSystemService(Context.CLIPBOARD_SERVICE);
      clipText = manager.hasText() ? manager.getText().toString() : null;
    }
    return clipText;
  }

  /**
   * The bank from the parent's payment details is passed to OtpUtil to pick the extraction rule.
   * Three outcomes follow. With a match, the OTP is stored and tracked as "clipboard". A result
   * whose getSms is null is tracked as no_match_found and shown in a toast. A null result is only
   * logged and tracked.
   */
  private void setOtpFromMessageText(String msgText) {
    if (msgText != null && msgText.length() > 0) {
      OtpUtil otpUtil = new OtpUtil(browserFragment.getAttachedActivity());
      OtpSms otpSms = otpUtil.extractOtpFromText(browserFragment.getPaymentDetails().getBank(), msgText);
      if (otpSms != null) {
        if (otpSms.getSms() != null) {
          otpCopiedFromClipboard = otpSms.getOtp();
          DortarixLogger.d(getTag(), "OTP found");
          trackOtpSource("clipboard");
          // The view may not exist yet. setText fires the text watcher, which enables the approve
          // button.
          if (otpValue != null) {
            otpValue.setText(otpCopiedFromClipboard);
          }
        } else {
          DortarixLogger.d(getTag(), "no match for OTP found");
          Event event = new Event().setCategory(Event.Category.GODEL)
              .setAction(Event.Action.INFO)
              .setLabel("otp_from_clipboard")
              .setValue("no_match_found");
          GodelTracker.getInstance().trackEvent(event);
          Toast.makeText(browserFragment.getAttachedActivity(), "No OTP found in Clipboard text: "
              + msgText, Toast.LENGTH_LONG).show();
        }
      } else {
        DortarixLogger.i(LOG_TAG, "OTP SMS is null");
        GodelTracker.getInstance().trackInfo("OTP SMS is null");
      }
    } else {
      // Reached for both null and empty text. String concatenation turns null into "null" in the
      // toast.
      DortarixLogger.d(getTag(), "OTP could not be found from clipboard: No text detected");
      Event event = new Event().setCategory(Event.Category.GODEL)
          .setAction(Event.Action.INFO)
          .setLabel("otp_from_clipboard")
          .setValue("no_text_detected");
      GodelTracker.getInstance().trackEvent(event);

      Toast.makeText(browserFragment.getAttachedActivity(), "No OTP found in Clipboard text: "
          + msgText, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * The button starts disabled and only the input box's text watcher enables it. A click disables
   * both the button and the field before the OTP is sent, so it can't be submitted twice from this
   * screen. Nothing in this class re-enables the field afterwards.
   */
  private void setupApproveButton(View v) {
    approveButton = (Button) v.findViewById(R.id.otp_approve_button);
    approveButton.setEnabled(false);
    approveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DortarixLogger.d(LOG_TAG, "Approve clicked, OTP from clipboard present: " + (otpCopiedFromClipboard != null));
        String otp = otpValue.getText().toString();
        DortarixLogger.d(LOG_TAG, "Approve clicked with OTP of length: " + otp.length());
        approveButton.setText("Processing...");
        approveButton.setEnabled(false);
        otpValue.setEnabled(false);
        webViewClient.clickApproveOTP(otp);
        Event event = new Event().setCategory(Event.Category.UI).setAction(Event.Action.CLICK)
            .setLabel("approve_otp").setValue("manual_fragment");
        GodelTracker.getInstance().trackEvent(event);

        // close keyboard
        browserFragment.requestKeyboardHide();
      }
    });
  }

  private void setupOtpFieldHelp() {
    // The hint's text comes from the fragment config under the key "manual_otp_help".
    FragmentConfig.setStringContentToView("manual_otp_help", otpFieldHint);
    otpFieldHint.setTypeface(CustomFont.getInstance(getActivity()).getTypeFace());
  }

  private void setupOtpInputBox(View v) {
    otpValue = (EditText) v.findViewById(R.id.otp_value);
    otpValue.setEnabled(true);
    otpValue.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Event event = new Event().setCategory(Event.Category.GODEL)
            .setAction(Event.Action.CLICK)
            .setLabel("manual_otp_box");
        GodelTracker.getInstance().trackEvent(event);

        manualOtpEntry = true;
      }
    });
    otpValue.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-empty field restores the label to "APPROVE", replacing the "Processing..." set on
        // click, and copies the field's text into otpCopiedFromClipboard. An empty field only
        // disables the button.
        if (otpValue.getText().length() > 0) {
          approveButton.setText("APPROVE");
          approveButton.setEnabled(true);
          otpCopiedFromClipboard = otpValue.getText().toString();
        } else {
          approveButton.setEnabled(false);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // This repeats the enable rule using the final Editable. For example, pasting "123456"
        // enables the button in both callbacks, and deleting every character disables it in both.
        // Every edit also sets the footer to the RECEIVED_OTP status.
        approveButton.setEnabled(s.length() > 0);
        browserFragment.getDortarixSecureFooter().setFooterStatusText(otpFragmentView,
            EventType.RECEIVED_OTP);
      }
    });
    otpValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The hint slides in when the box gains focus and slides out when it loses focus.
        // Visibility is set just after the animation is started.
        if (hasFocus) {
          otpFieldHint.startAnimation(animFromBottom);
          otpFieldHint.setVisibility(View.VISIBLE);
        } else {
          otpFieldHint.startAnimation(animToBottom);
          otpFieldHint.setVisibility(View.GONE);

        }
      }

    });
  }

  /**
   * TargetApi marks the API 11 clipboard branch in getTextFromClipboard for lint. Catching
   * Throwable keeps a clipboard or extraction failure from escaping onResume; it is only logged
   * and tracked.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void takeSmsFromClipboard() {
    try {
      String clipText = getTextFromClipboard();
      DortarixLogger.d(LOG_TAG, "Text extracted of length: " + (clipText == null ? 0 : clipText.length()));
      setOtpFromMessageText(clipText);
    } catch (Throwable t) {
      DortarixLogger.trackAndLogException(LOG_TAG, "Exception caught during "
          + "regex match-insertion for OTP from clipboard. CASE: NoSMSReadPermission",
          t);
    }
  }

  private void trackOtpSource(String scope) {
    Event event = new Event().setCategory(Event.Category.GODEL)
        .setAction(Event.Action.INFO)
        .setLabel("otp_detected")
        .setValue(scope);
    GodelTracker.getInstance().trackEvent(event);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // webViewClient comes from the parent's getter in onAttach and may be null, so the
    // notification is skipped then.
    if (webViewClient != null) {
      webViewClient.fragmentInitialized(this.getClass().getSimpleName());
    }
  }

  /**
   * The parent must be a DortarixBrowserFragment, or the cast throws. Both fields must be set here
   * because onCreateView uses browserFragment.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    browserFragment = (DortarixBrowserFragment) getParentFragment();
    webViewClient = browserFragment.getWebViewClient();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // browserFragment must already be set by onAttach here. otpFieldHint is found before
    // setupOtpFieldHelp and setupOtpInputBox, which use it. The text watcher refers to
    // approveButton, which is assigned only in setupApproveButton. That works because the watcher
    // runs on later edits, not during setup.
    View v = inflater.inflate(R.layout.manual_otp_fragment, container, false);
    otpFragmentView = v;
    animFromBottom = AnimationUtils.loadAnimation(browserFragment.getAttachedActivity(),
        R.anim.otpfield_help_from_bottom);
    animToBottom = AnimationUtils
        .loadAnimation(browserFragment.getAttachedActivity(), R.anim.otpfield_help_to_bottom);
    otpFieldHint = (TextView) v.findViewById(R.id.otp_field_help);
    setupOtpFieldHelp();
    setupOtpInputBox(v);
    setupApproveButton(v);
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The flag is cleared before anything else so that a later resume does not read the clipboard
    // again. The clipboard is read whether or not smsIntentLaunched was set.
    if (readingSmsFromInbox) {
      readingSmsFromInbox = false;
      if (smsIntentLaunched) {
        Event event = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.INFO)
            .setLabel("manual_otp_fragment_resumed");
        GodelTracker.getInstance().trackEvent(event);
        smsIntentLaunched = false;
        manualOtpEntry = false;
      }
      takeSmsFromClipboard();
    }
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    browserFragment.setupMinimize(v);
    browserFragment.setupFling(v);
    browserFragment.getDortarixSecureFooter().setFooter(v, false);
    browserFragment.getDortarixSecureFooter().setFooterStatusText(v, EventType.REACHED_MANUAL_OTP_STATE);

    // The Handler binds to the calling thread's looper, here the main thread. 500 ms after the
    // view is created, it focuses the field and asks the input method to show the keyboard.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        otpValue.requestFocus();
        InputMethodManager imm = (InputMethodManager) getAttachedActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(otpValue, InputMethodManager.SHOW_IMPLICIT);
      }
    }, 500);
  }
}
