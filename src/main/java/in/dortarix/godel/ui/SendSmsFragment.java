/*
 * Shows a prompt to send an SMS to a given number. Pressing next sends it and moves the parent
 * browser fragment to its next state. newInstance stores the number and text as arguments, and
 * onCreate reads them back. onAttach must set browserFragment before the view callbacks run. The
 * next button calls sendSms. That registers a one-shot receiver for the send result, which
 * switches the parent to the OTP screen on success or to manual OTP entry otherwise.
 */
package in.dortarix.godel.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import in.dortarix.godel.R;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.core.EventType;
import in.dortarix.godel.util.CustomFont;
import in.dortarix.godel.util.FragmentConfig;
import in.dortarix.godel.util.DortarixLogger;

public class SendSmsFragment extends GodelFragment {
  /**
   * These keys link the arguments written in newInstance to the values read back in onCreate.
   */
  private static final String EXTRA_MESSAGE = "message";
  private static final String EXTRA_PHONE_NUMBER = "phoneNumber";
  static final String LOG_TAG = SendSmsFragment.class.getName();
  View sendSmsView;
  DortarixBrowserFragment browserFragment;
  Button nextButton;
  private String phoneNumber;
  private String message;

  public static SendSmsFragment newInstance(String phoneNumber, String message) {
    SendSmsFragment smsFragment = new SendSmsFragment();
    Bundle args = new Bundle(2);
    args.putString(EXTRA_PHONE_NUMBER, phoneNumber);
    args.putString(EXTRA_MESSAGE, message);
    smsFragment.setArguments(args);
    return smsFragment;
  }

  /**
   * The receiver is registered before sendTextMessage so the SMS_SENT broadcast fired through
   * sentPI is heard. It unregisters itself after its first broadcast, whatever the result. A send
   * that SmsManager refuses (no number, no permission) fires no broadcast: the receiver is then
   * unregistered at once and the parent moves to manual OTP entry.
   */
  final void sendSms() {
    // The "SMS_SENT" action here must match the IntentFilter used when registering, or the
    // receiver never hears the result.
    PendingIntent sentPI = PendingIntent.getBroadcast(browserFragment.getAttachedActivity(), 0, new Intent(
        "SMS_SENT"), 0);
    BroadcastReceiver sentReceiver = new BroadcastReceiver() {
      private void unregisterSelf() {
        try {
          browserFragment.getAttachedActivity().unregisterReceiver(this);
        } catch (Exception e) {
          DortarixLogger.trackAndLogException(LOG_TAG, "Exception while unregistering receiver ", e);
        }
      }
      public void onReceive(Context context, Intent intent) {
        try {
          // RESULT_OK moves the parent to the OTP waiting screen. Any other result code shows a
          // toast and moves to manual OTP entry. Exceptions are caught so that unregisterSelf
          // still runs.
          switch (getResultCode()) {
            case Activity.RESULT_OK:
              browserFragment.showOtpFragment();
              break;
            default:
              Toast.makeText(SendSmsFragment.this.getAttachedActivity(), "Unable to send SMS", Toast.LENGTH_LONG).show();
              browserFragment.showManualOtpFragment();
              break;
          }
        } catch (Exception e) {
          DortarixLogger.trackAndLogException(LOG_TAG, "Failed to receive sms in sendsmsreceiver ", e);
        }
        unregisterSelf();
      }
    };
    browserFragment.getAttachedActivity().registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"));
    SmsManager smsManager = SmsManager.getDefault();
    DortarixLogger.d(LOG_TAG, "Sending sms " + message + " to " + phoneNumber);
    try {
      smsManager.sendTextMessage(phoneNumber, null, message, sentPI, null);
    } catch (Exception e) {
      browserFragment.getAttachedActivity().unregisterReceiver(sentReceiver);
      browserFragment.showManualOtpFragment();
      return;
    }
    // Tracked only when sendTextMessage returned without throwing. The send result arrives later
    // through the receiver.
    Event event = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.OTHER)
        .setLabel("sent_sms_otp");
    GodelTracker.getInstance().trackEvent(event);
  }
  
  private void setupMessageText(TextView textView) {
    textView.setTypeface(CustomFont.getInstance(getActivity()).getTypeFace());
    // With no phone number the text is the fixed "SEND SMS". Otherwise it comes from the fragment
    // config key "sms_text".
    if (phoneNumber == null) {
      textView.setText("SEND SMS");
    } else {
      FragmentConfig.setStringContentToView("sms_text", textView);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (browserFragment.getWebViewClient() != null) {
      browserFragment.getWebViewClient().fragmentInitialized(this.getClass().getSimpleName());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The parent must be a DortarixBrowserFragment, or the cast throws.
    browserFragment = (DortarixBrowserFragment) getParentFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, both phoneNumber and message stay null.
    if (getArguments() != null) {
      phoneNumber = getArguments().getString(EXTRA_PHONE_NUMBER);
      message = getArguments().getString(EXTRA_MESSAGE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.send_sms_fragment, container, false);
    TextView heading = (TextView) v.findViewById(R.id.initiate_otp);
    TextView text = (TextView) v.findViewById(R.id.send_sms_message);

    heading.setTypeface(CustomFont.getInstance(getActivity()).getTypeFace());
    setupMessageText(text);
    sendSmsView = v;
    nextButton = (Button) v.findViewById(R.id.next_button);
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DortarixLogger.d(LOG_TAG, "Clicked on next. Will check for permission to send/read SMS");
        // showOtpLogo runs after sendSms returns in every case, including when sendSms has already
        // switched the parent to manual entry.
        sendSms();
        DortarixLogger.d(LOG_TAG, "Clicked on next after the perm checks block");
        browserFragment.showOtpLogo();
      }
    });
    return v;
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    // The footer is set to the send-SMS state, and the parent attaches its minimize and fling
    // handling to this view and then sets the web view height.
    browserFragment.getDortarixSecureFooter().setFooter(v, false);
    browserFragment.getDortarixSecureFooter().setFooterStatusText(v,
        EventType.REACHED_SEND_SMS_STATE);
    browserFragment.setupMinimize(v);
    browserFragment.setupFling(v);
    browserFragment.setWebViewHeight();
  }

}
