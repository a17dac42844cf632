package com.zaltenia.zaltenia.utils;

import android.webkit.WebView;

import com.zaltenia.zaltenia.uifragment.MainActivity;

import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.ui.DortarixBrowserFragment;

public class PaymentWebViewClient extends DortarixWebViewClient {

	private String tag = "CustomWebViewClient";
	private MainActivity activity;

	public PaymentWebViewClient(WebView webView, DortarixBrowserFragment browser,MainActivity activity) {
		super(webView, browser);
		this.activity = activity;
	}

	 
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

	}

	// Catches the stored return URL and hands the payment result to the activity.
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Logger.debug(tag, "shouldOverrideUrlLoading");
		// This matches by prefix, so a URL starting with the stored return URL counts, including
		// one with extra query parameters. When no return URL is stored, every load goes to the
		// Dortarix client.
		if ((CommonUtils.getPreference(activity,
				CommonUtils.returnUrlKey, null) != null)
				&& (url.startsWith(CommonUtils.getPreference(activity,
						CommonUtils.returnUrlKey, null)))) {
			Logger.debug(tag, "Inside the on page finish ");
			CommonUtils.savePreference(activity,
					ApiConstants.successFailureKey, "true");
			// payment_from defaults to "wallet". Only "order" (any case) checks payment status;
			// every other value shows the result directly.
			if(CommonUtils.getPreference(activity, "payment_from", "wallet") != null && CommonUtils.getPreference(activity, "payment_from", "wallet").equalsIgnoreCase("order")){
				activity.checkPaymentStatus();
			}

			else {
				CommonUtils.savePreference(activity,
						ApiConstants.successFailureKey, "true");
				activity.showSuccessOrFailure();
			}
			
			
			return true;

		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
