/*
 * Fills in a secure-payment footer view: card-brand and bank logos, a status line, and a help
 * button that opens a full-screen help dialog. Status texts are stored per EventType through
 * setFooterStatusTextOnEvent and read back by setFooterStatusText when an event arrives. The help
 * dialog is created lazily and shared by every method that touches it. setFooter must run first
 * because it assigns the help button that setHelpDialogLayout makes visible, and a layout must be
 * set before showHelpDialog can find the dialog's root view.
 */
package in.dortarix.godel.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnShowListener;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import in.dortarix.godel.R;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.Event.Action;
import in.dortarix.godel.analytics.Event.Category;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.core.EventType;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

public class DortarixSecureFooter {

	DortarixBrowserFragment browserFragment;
	/**
	 * The fully qualified class name, used as the tag of every log line here.
	 */
	private final String LOG_TAG = DortarixSecureFooter.class.getName();
	private Dialog helpDialog;

	/**
	 * Only the waiting text has a default; the others stay null until set, and setFooterStatusText
	 * then hides the status view for those events.
	 */
	private String waitingStateStatusText = "Waiting...";
	private String otpReceivedStatusText;
	private String manualOtpStateStatusText;
	private String sendSmsStateStatusText;
	private String acsStateStatusText;
	private String otpStateStatusText;
	ImageButton dortarixHelpButton;

	public DortarixSecureFooter(DortarixBrowserFragment browserFragment) {
		this.browserFragment = browserFragment;
	}

	/**
	 * Resolves a drawable by name in the attached activity's package after lower-casing it;
	 * Android returns 0 when no drawable has that name.
	 */
	private int getImageResource(String imageName) {
		Context context = browserFragment.getAttachedActivity();
		int imageSource = context.getResources().getIdentifier(imageName.toLowerCase(), "drawable", context.getPackageName());
		DortarixLogger.d(LOG_TAG, "Returning Image Source - " + imageSource);
		return imageSource;
	}

	/**
	 * Matches exact upper-case brand names only; "visa" or any unlisted brand yields 0, which
	 * setFooterCardBrand treats as no logo.
	 */
	private int resourceForBrand(String brand){
		int imageSource = 0;
		if(brand.equals("VISA")) {
			imageSource = R.drawable.dortarix_vbv;
		}
		else if(brand.equals("MASTERCARD")) {
			imageSource = R.drawable.dortarix_mastercard;
		}
		else if(brand.equals("MAESTRO")) {
			imageSource = R.drawable.dortarix_maestro;
		}
		else if(brand.equals("DINERSCLUB")) {
			imageSource = R.drawable.dortarix_diners_club;
		}
		else if(brand.equals("DISCOVER")) {
			imageSource = R.drawable.dortarix_discover;
		}
		else if(brand.equals("JCB")) {
			imageSource = R.drawable.dortarix_jcb;
		}
		else if(brand.equals("AMEX")) {
			imageSource = R.drawable.dortarix_amex;
		}
		return imageSource;
	}

	private void setUpHelpDialog() {
		// Called so that the dialog exists before the listeners below are attached to it.
		getHelpDialog();
		setupHelpDialogListeners();
	}
	
	@TargetApi(Build.VERSION_CODES.FROYO) 
	private void setupHelpDialogListeners() {
		helpDialog.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				DortarixLogger.d(LOG_TAG, "Dortarix - Help dialog shown");
			}
		});
		// cancel() in dismissHelpDialog triggers this listener, so each dismissal through that
		// path is logged here as well.
		helpDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				DortarixLogger.d(LOG_TAG, "Dortarix - Help dialog dismissed");
			}
		});
	}

	public void dismissHelpDialog() {
		// Does nothing when the dialog was never created or is already hidden, so one showing
		// tracks at most one dismiss event.
		if (helpDialog != null && helpDialog.isShowing()) {
			helpDialog.cancel();
			DortarixLogger.d(LOG_TAG, "Dismissing help dialog");
			Event event = new Event().setCategory(Category.GODEL).setAction(Action.CLICK).setLabel("help_dialog").setValue("dismiss");
			GodelTracker.getInstance().trackEvent(event);
		}
	}

	/**
	 * An event outside the six cases returns "", and a known but unset state returns null;
	 * setFooterStatusText hides the view for both.
	 */
	public String getFooterStatusTextOnEvent(EventType event) {
		String text = "";
		switch(event) {
		case WAITING_FRAGMENT: {
			text = waitingStateStatusText;
		} break;
		case REACHED_ACS_STATE: {
			text = acsStateStatusText;
		} break;
		case REACHED_SEND_SMS_STATE: {
			text = sendSmsStateStatusText;
		} break;
		case REACHED_OTP_STATE: {
			text = otpStateStatusText;
		} break;
		case RECEIVED_OTP: {
			text = otpReceivedStatusText;
		} break;
		case REACHED_MANUAL_OTP_STATE: {
			text = manualOtpStateStatusText;
		} break;
		default: break;
		}
		return text;
	}

	/**
	 * Built once with the activity attached at that moment and reused by every later call.
	 */
	public Dialog getHelpDialog() {
		if (helpDialog == null) {
			helpDialog = new Dialog(browserFragment.getAttachedActivity(), R.style.FullScreenDialog);
		}
		return helpDialog;
	}

	public void setFooter(View footer, boolean showHelpDialog) {
		ImageButton dortarixSecureInfo = (ImageButton) footer.findViewById(R.id.dortarix_secure_info);
		dortarixSecureInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DortarixLogger.d(LOG_TAG, "DortarixSecure I button clicked");
			}
		});

		dortarixHelpButton = (ImageButton) footer.findViewById(R.id.dortarix_help);

		// With help disabled the button is hidden but still gets its click listener below. A later
		// setHelpDialogLayout call can show it, but the dialog then has no show or cancel log
		// listeners.
		if (showHelpDialog) {
			setUpHelpDialog();
		} else {
			dortarixHelpButton.setVisibility(View.GONE);
		}
		
		dortarixHelpButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showHelpDialog();
			}
		});

		setFooterCardBrand(footer);
		setFooterBank(footer);
	}

	public void setFooterBank(View footer) {
		// The null check uses the bank from payment details, but the drawable name comes from the
		// session attribute "bankImage"; for a value "ABC" the lookup is "dortarix_abc".
		String bank = browserFragment.getPaymentDetails().getBank();
		String bankImageName = SessionInfo.getInstance().getSessionAttribute("bankImage");
		DortarixLogger.d(LOG_TAG, "Bank Image - " + bankImageName);
		if (bank != null) {
			ImageView iv = (ImageView) footer.findViewById(R.id.bank);
			iv.setImageResource(getImageResource("dortarix_" + bankImageName));
			iv.setVisibility(View.VISIBLE);
		}
		else {
			DortarixLogger.d(LOG_TAG, "Bank is null");
		}
	}

	public void setFooterCardBrand(View footer) {
		// String.valueOf turns the brand into the text that resourceForBrand compares.
		String cardBrand = String.valueOf(browserFragment.getPaymentDetails().getCardBrand());

		if (cardBrand != null) {
			ImageView brandLogo = (ImageView) footer.findViewById(R.id.card_brand);
			if(resourceForBrand(cardBrand)!=0) {
				brandLogo.setImageResource(resourceForBrand(cardBrand));
				brandLogo.setVisibility(View.VISIBLE);
			}
			else {
				DortarixLogger.d(LOG_TAG, "CardBrand image not found for " + cardBrand);
			}
		} else {
			DortarixLogger.d(LOG_TAG, "CardBrand is null");
		}
	}

	public void setFooterStatusText(View footer, EventType event) {
		TextView statusView = (TextView) footer.findViewById(R.id.status);
		String text = getFooterStatusTextOnEvent(event);
		// Null or empty text hides the view but keeps its space, since INVISIBLE is used rather
		// than GONE. Non-empty text shows the view again, after an earlier empty state hid it.
		if (text != null && text.length() > 0) {
			// Two spaces are prepended, so "Waiting..." is displayed as "  Waiting...".
			text = "  " + text;
			statusView.setText(text);
			statusView.setVisibility(View.VISIBLE);
		} else {
			statusView.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setFooterStatusTextOnEvent(String state, String text) {
		// valueOf throws IllegalArgumentException for a name that is not an EventType constant,
		// and the match is case-sensitive; constants outside the six cases are ignored.
		EventType event = EventType.valueOf(state);
		switch(event) {
		case WAITING_FRAGMENT: {
			waitingStateStatusText = text;
		} break;
		case REACHED_ACS_STATE: {
			acsStateStatusText = text;
		} break;
		case REACHED_SEND_SMS_STATE: {
			sendSmsStateStatusText = text;
		} break;
		case REACHED_OTP_STATE: {
			otpStateStatusText = text;
		} break;
		case RECEIVED_OTP: {
			otpReceivedStatusText = text;
		} break;
		case REACHED_MANUAL_OTP_STATE: {
			manualOtpStateStatusText = text;
		} break;
		default: break;
		}
	}


	public void setHelpDialogLayout(String dialogState) {
		// Any state other than "acs" or "otp" (case-insensitive) leaves the current content
		// unchanged, but the help button is still made visible.
		if (dialogState.equalsIgnoreCase("acs")) {
			getHelpDialog().setContentView(R.layout.help_acs_fullscreen);
		}
		else if (dialogState.equalsIgnoreCase("otp")) {
			getHelpDialog().setContentView(R.layout.help_otp_fullscreen);
		}
		dortarixHelpButton.setVisibility(View.VISIBLE);
	}

	public void showHelpDialog() {
		try {
			Event event = new Event().setCategory(Category.GODEL).setAction(Action.CLICK).setLabel("help_dialog").setValue("shown");
			GodelTracker.getInstance().trackEvent(event);
			DortarixLogger.d(LOG_TAG, "Showing help dialog");

			// These settings are reapplied before every show, because the dialog object is reused.
			getHelpDialog().setCanceledOnTouchOutside(true);
			getHelpDialog().getWindow().setWindowAnimations(R.style.HelpDialogAnimation);
			getHelpDialog().show();

			// Reads the window's current height after show, then widens the window to the parent's
			// width while keeping that height.
			LayoutParams currentParams = new LayoutParams();
			currentParams.copyFrom(getHelpDialog().getWindow().getAttributes());
			int height = currentParams.height;
			getHelpDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, height);

			// This id has to be present in the layout set by setHelpDialogLayout. If it is
			// missing, the lookup gives null and the exception is caught below, after the shown
			// event was already tracked.
			View rootLayout = getHelpDialog().findViewById(R.id.help_fullscreen_rootlayout);
			rootLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissHelpDialog();
				}
			});

		} catch (Exception e) {
			DortarixLogger.trackAndLogException(LOG_TAG, "Exceptions while showing help dialog", e);
		}
	}
}
