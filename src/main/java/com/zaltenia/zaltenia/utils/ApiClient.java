/*
 * Static helpers that send each of the app's backend calls through Volley and hand the reply to a
 * ResultCallback by way of listener objects. Most senders follow the same path. They build the URL
 * from ApiConstants.baseUrl plus a path and gather form parameters, often reading the stored user
 * id or delivery zone id through CommonUtils.getPreference. Then they pair a success listener with
 * an error listener, call applyRetryPolicy, and add the request to the queue from
 * RequestManager.getInstance. Results arrive later through those listeners, never as return
 * values. Some requests carry a tag so that cancelRequest can drop them as a group, and
 * handleOrderResponse, handleEmptyResponse and handleOrderStatus turn an already parsed reply into
 * a callback.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.example.amitkumar.mylibrary.LocationTracker;
import com.zaltenia.zaltenia.network.JsonObjectRequest;
import com.zaltenia.zaltenia.network.RequestManager;

public class ApiClient {

	/**
	 * Log tag for most log lines here; submitDeliveryDetails also logs under "check".
	 */
	static String TAG = "Request";

	// Every request below is created with method 1 (POST).

	public static void fetchWalletAmount(final Context context, final ResultCallback onFinishPoster) {
		// Sends only the stored user id; getPreference is given null as its fallback, so the map
		// can hold a null user_id value.
		final String url = ApiConstants.baseUrl + ApiConstants.walletAmountPath;
		String user_id = CommonUtils.getPreference(
				context, ApiConstants.userIdKey, null);
		Map<String,String> params = new HashMap();
		params.put("user_id", user_id);
		// Both listeners receive onFinishPoster, so success and failure are reported to the same
		// callback.
		WalletAmountListener responseListener = new WalletAmountListener(onFinishPoster);
		CallbackErrorListener errorListener = new CallbackErrorListener(context,onFinishPoster);
		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,
					params, responseListener, errorListener);

		// The retry settings are applied before queueing, because once queued the request may be
		// sent at any time.
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * Sends location, stored zone and user ids, app version and the caller's category; ignoreZone
	 * and category go out exactly as passed.
	 */
	public static void fetchMenu(final Context context, final ResultCallback onFinishPoster, String ignoreZone, String category ) {
		final String url = ApiConstants.baseUrl + ApiConstants.menuDetailsPath;
		String dz_id = CommonUtils.getPreference(
				context, ApiConstants.deliveryZoneIdKey, null);

		String user_id = CommonUtils.getPreference(
										context, ApiConstants.userIdKey,
										null);
		Logger.debug(TAG, "get_menu_Data dz id "+dz_id );
		// A fresh LocationTracker is built on each call and its latitude and longitude fields are
		// read straight away; String.valueOf turns them into text such as "12.97".
		LocationTracker tracker = new LocationTracker(context);
		Map<String,String> params = new HashMap();
		params.put("lat",String.valueOf(tracker.latitude));
		params.put("lng",String.valueOf(tracker.longitude));
		params.put("dz_id",dz_id);
		params.put("user_id",user_id);
		// The ignoreZone argument travels under the key ignore_dz.
		params.put("ignore_dz",ignoreZone);
		params.put("app_version", CommonUtils.getAppVersion(context));
		params.put("category",category);

		Logger.debug(TAG, "inisde the " + dz_id + String.valueOf(tracker.latitude) +String.valueOf(tracker.longitude));

		MenuDataListener responseListener = new MenuDataListener(onFinishPoster);
		MenuDataErrorListener errorListener = new MenuDataErrorListener(onFinishPoster,context);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,
				params, responseListener, errorListener);

		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * Unlike fetchMenu, the coordinates sent here come from the lat and lng arguments; the
	 * LocationTracker below only feeds the log line.
	 */
	public static void submitDeliveryDetails(final Context context,Double lat, Double lng, JSONArray menuItems, ResultCallback onFinishPoster) {

		final String url = ApiConstants.baseUrl + ApiConstants.checkInDeliveryZonePath;
		String dz_id = CommonUtils.getPreference(
				context, ApiConstants.deliveryZoneIdKey, null);
		LocationTracker tracker = new LocationTracker(context);
		Logger.debug("check","inside"+ tracker.latitude + " " +tracker.longitude);
		// The fields are packed into one JSONObject and sent as a single form field,
		// delivery_details, so the server receives text like
		// {"lat":"12.5","lng":"77.1","dz_id":"4","menu_items":[...]}.
		JSONObject params = new JSONObject();
		try {
			// Because lat is a Double object, String.valueOf on a null value yields the text
			// "null" instead of failing.
			params.put("lat",String.valueOf(lat));
			params.put("lng",String.valueOf(lng));
			// org.json removes a key whose value is null, so with no stored zone id the dz_id key
			// is simply absent from the JSON.
			params.put("dz_id",dz_id);
			params.put("menu_items",menuItems);
		} catch (JSONException e){
			e.printStackTrace();
		}

		Map<String,String> map = new HashMap<String, String>();
		Logger.debug(TAG,"inisde the request "+params.toString());
		map.put("delivery_details",params.toString());

		final DeliveryZoneSuccessListener successListener = new DeliveryZoneSuccessListener(context,onFinishPoster);
		final DeliveryZoneErrorListener errorListener = new DeliveryZoneErrorListener(context,onFinishPoster);
		final JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.POST, url, map, successListener, errorListener);
		// Shares the "Order" tag with createOrder, so cancelRequest(context, "Order") cancels
		// pending requests from both methods.
		request.setTag("Order");
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(
				request);
	}

	/**
	 * Cancels every queued request whose tag equals requestTag; with a null context, or one whose
	 * application context is null, nothing is cancelled.
	 */
	public static void cancelRequest(Context context, String requestTag) {
		if (context != null && context.getApplicationContext() != null) {
			RequestManager.getInstance(context).getRequestQueue().cancelAll(requestTag);
		}
	}

	/**
	 * Unlike the other senders, this builds no request itself; it hands the work to an
	 * AddressSubmitTask and starts it with execute.
	 */
	public static void sendUserDetails(Context context, String registrationId, ResultCallback onFinishPoster) {
		AddressSubmitTask task = new AddressSubmitTask(context, registrationId, onFinishPoster);
		task.execute();

	}

	/**
	 * The paging values start and limit are sent as the given strings and, together with app
	 * version and user id, packed into one JSON string under order_details.
	 */
	public static void fetchOrders(Context context, String start, String limit, ResultCallback callback){
		final String url = ApiConstants.baseUrl + ApiConstants.myOrdersPath;
		String user_id = CommonUtils.getPreference(context, ApiConstants.userIdKey, null);

		JSONObject params = new JSONObject();
		try {
			params.put("app_version", CommonUtils.getAppVersion(context));
			params.put("user_id", user_id);
			params.put("start", start);
			params.put("limit", limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logger.info(TAG, params.toString());

		Map<String,String> map =  new HashMap<String, String>();
		map.put("order_details",params.toString());

		final MyOrdersSuccessListener successListener = new MyOrdersSuccessListener(callback);
		final ErrorDialogListener errorListener = new ErrorDialogListener(callback,context);


		final JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.POST, url, map, successListener, errorListener);
		// The "myorders" tag lets cancelRequest drop a pending page load, for example when the
		// screen is left.
		request.setTag("myorders");
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(
				request);
	}

	/**
	 * The caller's map is sent unchanged, and the listeners are built without a callback, so the
	 * outcome is not passed back to whoever called this.
	 */
	public static void updateDeviceData(Context context, Map<String,String> params) {
		final String url = ApiConstants.baseUrl + ApiConstants.updateDeviceDataPath;
		Logger.verbose(TAG, url);
		final UpdateDeviceDataSuccessListener successListener = new UpdateDeviceDataSuccessListener();
		final UpdateDeviceDataErrorListener errorListener = new UpdateDeviceDataErrorListener();

		final JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.POST, url, params, successListener, errorListener);

		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * Posts the caller's params unchanged to the fixed /payment/add_card path; the success
	 * listener gets only the context, while the error listener also gets the callback.
	 */
	public static void addCard(Context context, Map<String,String> params, ResultCallback callback) {
		final String url = ApiConstants.baseUrl + "/payment/add_card";
		final AddCardResponseListener successListener = new AddCardResponseListener(context);
		final PaymentErrorListener errorListener = new PaymentErrorListener(context, callback);

		final JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.POST, url, params, successListener, errorListener);

		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * The tag argument is handed to both listeners, not set on the request; the request's own tag
	 * is always "Order".
	 */
	public static void createOrder(final Context context, Map <String,String> params, String tag, final ResultCallback onFinishPoster){
		final String url = ApiConstants.baseUrl + ApiConstants.orderDetailsPath;
		Logger.debug(TAG, "Create_order");

		Logger.debug(TAG,"inisde the type "+tag);

		final CreateOrderCallback successListener = new CreateOrderCallback(onFinishPoster, tag, context);
		final ErrorTrackingListener errorListener = new ErrorTrackingListener(tag, context, onFinishPoster);

		final JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.POST, url, params, successListener, errorListener);
		request.setTag("Order");
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(
				request);
	}

	/**
	 * optString returns "" when order_id is absent, so only a non-empty id is saved under the
	 * "order_id" preference; onSuccess is called in every case, possibly with "".
	 */
	public static void handleOrderResponse(Context context, JSONObject responseObject, ResultCallback onFinishPoster) {
		String order_id = responseObject.optString("order_id");

		if (!order_id.equalsIgnoreCase("")) {
			CommonUtils.savePreference(context.getApplicationContext(),
					"order_id", order_id);
		}

		onFinishPoster.onSuccess(order_id);
	}

	/**
	 * Sends the app version and stored user id; the reply goes to ConfigResponseListener, which
	 * also receives the context.
	 */
	public static void fetchConfig(final Context context, final ResultCallback onFinishPoster) {

		final String url = ApiConstants.baseUrl + ApiConstants.getConfigPath;

		Map<String, String> params = new HashMap();
		String user_id = CommonUtils.getPreference(context, ApiConstants.userIdKey, null);

		params.put("app_version", CommonUtils.getAppVersion(context));
		params.put("user_id", user_id);

		Logger.debug(TAG,"config--" + CommonUtils.getAppVersion(context));

		ConfigResponseListener successListener = new ConfigResponseListener(context,onFinishPoster);
		ConfigErrorListener errorListener = new ConfigErrorListener(onFinishPoster, context);


		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, successListener, errorListener);

		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * order_id is added only when orderId is non-null, so passing null sends just user_id and
	 * app_version; user_id is put even when none is stored.
	 */
	public static void fetchOrderDetails(Context context, String orderId , ResultCallback callback){

		final String url = ApiConstants.baseUrl + ApiConstants.getOrderPath;
		String user_id = CommonUtils.getPreference(
				context, ApiConstants.userIdKey, null);


		Map<String,String> map = new HashMap<String, String>();

		if(orderId != null){
			map.put("order_id",orderId);
		}

		map.put("user_id",user_id);
		map.put("app_version", CommonUtils.getAppVersion(context));

		final OrderStatusListener successListener = new OrderStatusListener(context, callback);
		final OrderStatusErrorListener errorListener = new OrderStatusErrorListener(callback , context);

		final JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, map,
				successListener, errorListener);
		jsonRequest.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(jsonRequest);
	}

	/**
	 * Sends only order_id and rating as given; no user id is read from preferences.
	 */
	public static void submitRating(Context context , String orderId , String rating , ResultCallback callback){
		final String url = ApiConstants.baseUrl+ ApiConstants.orderRatingPath;

		Map<String,String> map = new HashMap<String, String>();
		map.put("order_id" , orderId);
		map.put("rating" , rating);

		final SetOrderRatingLogListener successListener = new SetOrderRatingLogListener(callback);
		final CallbackErrorListener errorListener = new CallbackErrorListener(context, callback);
		final JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, map, successListener, errorListener);

		jsonRequest.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(jsonRequest);
	}

	/**
	 * Caller-built params go to the fixed /payment/delete_card path; failures are passed to
	 * ErrorLogOnlyCallback along with the callback.
	 */
	public static void deleteCard(Context context, Map<String ,String> params, ResultCallback callback) {
		final String url = ApiConstants.baseUrl+"/payment/delete_card";

		final DeleteCardCallback successListener = new DeleteCardCallback(context, callback);
		final ErrorLogOnlyCallback errorListener = new ErrorLogOnlyCallback(callback);

		final JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, params,
				successListener, errorListener);

		jsonRequest.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(jsonRequest);
	}

	/**
	 * The caller chooses the tag, so passing the same string to cancelRequest drops this card list
	 * request.
	 */
	public static void listCards(Context context, Map<String, String> params, String tag,  ResultCallback callback){
		final String url = ApiConstants.baseUrl+"/payment/list_card";

		Logger.debug(TAG,"url " + url);

		final CardListCallback successListener = new CardListCallback(context, callback);
		final ErrorLogCallback errorListener = new ErrorLogCallback(callback);

		final JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, params,
				 successListener, errorListener);

		jsonRequest.setTag(tag);
		jsonRequest.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(jsonRequest);
	}

	/**
	 * Ignores context and the reply body and always reports success with null.
	 */
	public static void handleEmptyResponse(Context context, JSONObject responseObject, ResultCallback onFinishPoster) {
		onFinishPoster.onSuccess(null);
	}

	/**
	 * Posts only the stored user id to the fixed /user/user_details path.
	 */
	public static void getUserProfile(Context context , final ResultCallback callback){
		Logger.debug(TAG,"get_user_profile");
		final String url = ApiConstants.baseUrl + "/user/user_details";
		String user_id = CommonUtils.getPreference(context, ApiConstants.userIdKey, null);

		Map<String, String> params = new HashMap();
		params.put("user_id", user_id);

		final UserProfileCallback successListener = new UserProfileCallback(context, callback);
		final UserProfileErrorCallback errorListener = new UserProfileErrorCallback(callback);

		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, params, successListener, errorListener);

		jsonRequest.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(jsonRequest);
	}

	/**
	 * The notification string is sent unchanged as is_notification beside the stored user id, and
	 * the reply is handled by an OrderRatingLogListener.
	 */
	public static void updateNotification(Context context, String notification , ResultCallback callback){
		String user_id = CommonUtils.getPreference(context, ApiConstants.userIdKey, null);
		String url = ApiConstants.baseUrl + ApiConstants.notificationUpdatePath;

		Logger.debug(TAG,"notification " + notification);

		final Map<String,String> params = new HashMap<String, String>();
		params.put("user_id",user_id);
		params.put("is_notification",notification);

		OrderRatingLogListener listener = new OrderRatingLogListener(callback);
		CallbackErrorListenerB errorListener = new CallbackErrorListenerB(context, callback);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,params,listener,errorListener);
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);

	}

	/**
	 * Like fetchOrders, start and limit are packed with the user id into one JSON string, here
	 * under transaction_details, but no app version is added.
	 */
	public static void fetchTransactions(Context context, String start , String limit, ResultCallback callback){

		String url = ApiConstants.baseUrl + ApiConstants.transactionDetailsPath;

		final Map<String,String> params = new HashMap<String, String>();

		Logger.debug(TAG,"inside the get_transaction_details " + context);
		String user_id = CommonUtils.getPreference(context,ApiConstants.userIdKey,null);

		JSONObject transactionDetails = new JSONObject();

		try {
			// A null user id makes put remove the key, so user_id is then missing from
			// transaction_details.
			transactionDetails.put("user_id", user_id);
			transactionDetails.put("start", start);
			transactionDetails.put("limit", limit);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put("transaction_details",transactionDetails.toString());

		TransactionDetailsListener successListener = new TransactionDetailsListener(callback);
		CallbackErrorListenerB errorListener = new CallbackErrorListenerB(context, callback);

		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, successListener, errorListener);
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * The URL is ApiConstants.paymentTxnsUrl on its own, not joined to baseUrl, and the caller's
	 * params are sent unchanged.
	 */
	public static void fetchNetBankingAuthentication(Context context, Map<String, String> params, ResultCallback callback) {

		String url = ApiConstants.paymentTxnsUrl;

		NetBankingAuthCallback successListener = new NetBankingAuthCallback(context, callback);

		NetBankingErrorListener errorListener = new NetBankingErrorListener(callback, context);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, params, successListener, errorListener);
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);			
	}

	/**
	 * tag reaches only PaymentCallback; the request itself has no tag, so cancelRequest cannot
	 * target it.
	 */
	public static void createTransaction(Context context,
			Map<String, String> params, String tag, ResultCallback callback) {
		final String url = ApiConstants.baseUrl + "/payment/create_transaction";

		PaymentCallback successListener = new PaymentCallback(context, callback,tag);
		PaymentErrorListener errorListener = new PaymentErrorListener(context, callback);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, params, successListener, errorListener);
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * A "sold_out" response in any letter case is forwarded whole as a string. Otherwise a missing
	 * order_id gives "", which is not "null", so the reply is still forwarded; only an order_id
	 * whose text is "null" in any case produces no callback at all.
	 */
	public static void handleOrderStatus(Context context, JSONObject jsonObject, ResultCallback onFinishPoster) {
		if (jsonObject.optString("response").equalsIgnoreCase("sold_out"))
			onFinishPoster.onSuccess(jsonObject.toString());
		else if (!jsonObject.optString("order_id").equalsIgnoreCase("null")){
			onFinishPoster.onSuccess(jsonObject.toString());
		}
	}

	/**
	 * id is sent unchanged as menu_ids, together with the stored user and zone ids.
	 */
	public static void fetchAddOns(final Context context, String id , final ResultCallback callback) {

		final String url = ApiConstants.baseUrl + "/menu/list_add_on";
		Logger.debug(TAG,"Add on Request");
		String user_id = CommonUtils.getPreference(context, ApiConstants.userIdKey, null);
		String dz_id = CommonUtils.getPreference(context, ApiConstants.deliveryZoneIdKey, null);

		Map<String, String> params = new HashMap();

		params.put("user_id", user_id);
		params.put("dz_id", dz_id);
		params.put("menu_ids",id);

		final AddOnSuccessListener successListener = new AddOnSuccessListener(callback);
		final AddOnErrorListener errorListener = new AddOnErrorListener(callback);

		final JsonObjectRequest request =  new JsonObjectRequest(Request.Method.POST,
				url,params,successListener,errorListener);

		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * The userId argument is sent as user_name, while user_id comes from preferences; the "Offer"
	 * tag is shared with validateOffer, so cancelling "Offer" stops either request.
	 */
	public static void updateUserDetails(Context context , String emailId, String userId , ResultCallback callback) {
		final String url = ApiConstants.baseUrl + ApiConstants.updateUserDetailsPath;
		String user_id = CommonUtils.getPreference(context,ApiConstants.userIdKey,null);

		final Map<String,String> params = new HashMap<String, String>();
		params.put("user_id",user_id);
		params.put("email",emailId);
		params.put("user_name",userId);

		NullSuccessListener listener = new NullSuccessListener(callback);
		ErrorNotifyListener errorListener = new ErrorNotifyListener(callback);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,params,listener,errorListener);
		request.setTag("Offer");
		request.applyRetryPolicy();

		RequestManager.getInstance(context).addToRequestQueue(request);

	}

	/**
	 * Caller params go unchanged to /payment/update_transaction; no tag is set.
	 */
	public static void updateTransaction(Context context,
			Map<String, String> params, ResultCallback callback) {
		final String url = ApiConstants.baseUrl + "/payment/update_transaction";

		Logger.debug(TAG, "inisde the Transcation  ");

		TransactionConfirmCallback successListener = new TransactionConfirmCallback(callback);

		TransactionUpdateErrorListener errorListener = new TransactionUpdateErrorListener(context, callback);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, params, successListener, errorListener);
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}


	/**
	 * Forwards the caller's map unchanged to the OTP generation path, and errors go to
	 * OtpRequestErrorListener along with the context.
	 */
	public static void requestVerification(Context context,Map<String, String> map, ResultCallback onFinishPoster) {

		final String url = ApiConstants.baseUrl + ApiConstants.generateOtpPath;
		Logger.debug(TAG, "inisde request verification ");

		RequestVerificationCallback successListener = new RequestVerificationCallback(onFinishPoster);

		OtpRequestErrorListener errorListener = new OtpRequestErrorListener(context, onFinishPoster);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, map, successListener, errorListener);

		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * Forwards the caller's map unchanged to the OTP verification path, and errors go to
	 * OtpVerifyErrorListener along with the context.
	 */
	public static void verifyOtp(Context context, Map<String, String> map,ResultCallback onFinishPoster) {

		final String url = ApiConstants.baseUrl + ApiConstants.verifyOtpPath;

		Logger.debug(TAG, "inisde the send request code ");
		SendRequestCallback successListener = new SendRequestCallback(onFinishPoster);
		OtpVerifyErrorListener errorListener = new OtpVerifyErrorListener(context,onFinishPoster);

		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.POST, url, map, successListener, errorListener);

		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);

	}

	/**
	 * Caller params are sent unchanged to the fixed /order/validate_offer path.
	 */
	public static void validateOffer(Context context,
			Map<String, String> params, ResultCallback onFinishPoster) {
		final String url = ApiConstants.baseUrl + "/order/validate_offer";

		ForwardSuccessListener responseListener = new ForwardSuccessListener(onFinishPoster);
		ErrorCallbackListener errorListener = new ErrorCallbackListener(onFinishPoster);

		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,
				params, responseListener,errorListener);
		request.setTag("Offer");
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * Sends only the stored delivery zone id.
	 */
	public static void fetchZoneLocations(Context context, final ResultCallback onFinishPoster) {
		final String url = ApiConstants.baseUrl + ApiConstants.zoneDetailsPath;
		String dz_id = CommonUtils.getPreference(
				context, ApiConstants.deliveryZoneIdKey, null);
		Map <String,String> params = new HashMap<String, String>();
		params.put("dz_id",dz_id);
		LocationCallback successListener = new LocationCallback(onFinishPoster);
		ErrorForwardCallback errorListener = new ErrorForwardCallback(onFinishPoster, context);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, successListener, errorListener);
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * getFeedback, submitFeedback and skipFeedback all tag their requests "feedBack", so a single
	 * cancelRequest call stops whichever of them are pending.
	 */
	public static void getFeedback(Context context, Map<String ,String > params, ResultCallback onFinishPoster) {
		Logger.info(TAG, "getFeedbackData");
		final String url = ApiConstants.baseUrl + ApiConstants.feedbackDataPath;

		FeedbackSuccessListener successListener = new FeedbackSuccessListener(onFinishPoster);
		FeedbackErrorListener errorListener = new FeedbackErrorListener(onFinishPoster);

		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url, params, successListener, errorListener);
		request.setTag("feedBack");
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * Caller params are sent unchanged to the feedback submit path.
	 */
	public static void submitFeedback(Context context, Map<String ,String > params, ResultCallback onFinishPoster) {

		final String url = ApiConstants.baseUrl + ApiConstants.feedbackSubmitPath;
		Logger.debug(TAG, "submitFeedback");

		SubmitFeedbackSuccessListener successListener = new SubmitFeedbackSuccessListener(onFinishPoster);
		SubmitFeedbackErrorListener errorListener = new SubmitFeedbackErrorListener(onFinishPoster);

		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url, params, successListener, errorListener);
		request.setTag("feedBack");
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	public static void skipFeedback(Context context, Map<String ,String > params, ResultCallback onFinishPoster) {

		final String url = ApiConstants.baseUrl + ApiConstants.feedbackSkipPath;
		Logger.debug(TAG, "skip");

		SkipFeedbackSuccessListener successListener = new SkipFeedbackSuccessListener(onFinishPoster);
		SkipFeedbackErrorListener errorListener = new SkipFeedbackErrorListener(onFinishPoster);

		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url, params, successListener, errorListener);
		request.setTag("feedBack");
		request.applyRetryPolicy();
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

	/**
	 * The caller must fill params; the log lines read user_id, app_version and platform_type from
	 * it.
	 */
	public static void fetchReferralCode(Context context, Map<String, String> params, ResultCallback onFinishPoster) {

		final String url = ApiConstants.baseUrl + ApiConstants.referralCodePath;
		Logger.verbose(TAG, url);

		ReferenceCodeSuccessListener successListener = new ReferenceCodeSuccessListener(onFinishPoster);
		ErrorForwardListener errorListener = new ErrorForwardListener(onFinishPoster);

		Logger.verbose("user_id inside map", params.get("user_id"));
		Logger.verbose("app_version inside map", params.get("app_version"));
		Logger.verbose("platform inside map", params.get("platform_type"));

		// Unlike every other request built here, this one is queued without an applyRetryPolicy
		// call.
		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url, params, successListener, errorListener);
		RequestManager.getInstance(context).addToRequestQueue(request);
	}

}
