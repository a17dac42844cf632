/*
 * Holds request-building values as public static fields: endpoint paths, a few complete service
 * URLs, key names and card-number patterns. None of the fields is final, so any code can reassign
 * one at run time, and every later reader sees the new value.
 */
package com.zaltenia.zaltenia.utils;

/**
 * {@link ApiConstants} 
 * 
 * This class contains all the constants related for different API requests ( - URL paths, - Keys, etc)
 * 
 */
public class ApiConstants {
	//GLOBAL VARIABLES
	public static String baseUrl = "https://api.foodorders.example/food_api";
	/**
	 * Each path below starts with a slash and has no host. Complete URLs are kept separately
	 * further down.
	 */
	public static String userDetailsPath = "/login/user_details";
	public static String menuDetailsPath = "/menu/menu_details";
	public static String orderDetailsPath = "/order/order_details";
	public static String checkInDeliveryZonePath = "/check_in_delivery_zone/validate";
	public static String myOrdersPath = "/order/my_orders"; 
	public static String getOrderPath = "/order/get_order"; 
	public static String orderRatingPath = "/order/order_rating";
	public static String emptyPath = "";
	public static String transactionDetailsPath = "/transaction/get_details";
	public static String walletAmountPath = "/wallet/get_amount";
	public static String notificationUpdatePath = "/notification/update";
	public static String zoneDetailsPath = "/zone/zone_details";
	public static String updateDeviceDataPath = "/login/update_device_data";
	public static int minRechargeAmount = 100;
	public static String trackingId = "YOUR_TRACKING_ID";
	/**
	 * These three are full URLs with their own hosts, not paths.
	 */
	public static String paymentHandlePayUrl = "https://api.dortarix.in/payment/handlePay";
	public static String paymentTxnsUrl = "https://api.dortarix.in/txns";
	public static String placesUrl = "https://maps.googleapis.com/maps/api/place";
	public static String referralCodePath ="/referral/get_referral_code";


	public static String generateOtpPath = "/login/generate_otp";
	public static String verifyOtpPath = "/login/verify_otp";
	public static String updateUserDetailsPath = "/login/update_user_details";
	public static String getConfigPath = "/config/get_config";

	public static String feedbackDataPath = "/feedback/get_data";
	public static String feedbackSubmitPath = "/feedback/submit_data";
	public static String feedbackSkipPath = "/feedback/skip";

	public static String supportPhoneNumber = "910000000000";


	
	
// Keys

	public static String userAddressKey = "user_address";
	public static String apiKey =  "YOUR_API_KEY";

	/**
	 * Key names, not values. For example, deliveryZoneIdKey is the preference key that AppUtils
	 * and DeliveryZoneSuccessListener use to read and write the current delivery-zone id, so every
	 * reader and writer must use the same exact string.
	 */
	public static String userIdKey = "user_id"; 
	public static String deliveryZoneIdKey = "dz_id";		
	public static String isAuthenticatedKey = "is_authenticated";
	public static String isAuthenticatedShareKey = "is_authenticated_share";
	public static String successFailureKey = "success_faliure";
	public static String orderIdKey = "order_id";
	public static String phoneNumberKey = "phone_number";
	public static String clientKey =  "YOUR_CLIENT_KEY";
	public static String userNameKey =  "user_name";
	/**
	 * Has no initializer, so it stays null until some code assigns it.
	 */
	public static String savedPhoneKey;
	
	public static String platformType = "1";
	/**
	 * Matches a 4 followed by 12 digits (13 in all), or by 15 digits (16 in all). A 15-digit
	 * number fails because the optional group adds exactly three digits.
	 */
	public static String visaCardPattern = "^4[0-9]{12}(?:[0-9]{3})?$";
	/**
	 * Matches exactly 16 digits whose first two are 51 to 55.
	 */
	public static String masterCardPattern = "^5[1-5][0-9]{14}$";
	
}
