/*
 * Shared helpers for activities: a network check, alert dialogs wired to this package's click
 * listeners, string storage in the private "ZalteNia" preferences file, and recent addresses
 * stored per delivery zone. Recent addresses live in that file as a string set keyed by the
 * current delivery-zone id, which is read through CommonUtils. Each entry has the form
 * text;building;lat,lng. saveRecentAddress writes the entries that getRecentAddresses later
 * splits. The instance methods use the stored context and read the default preferences instead,
 * under fixed USER_RECENT_DELIVERY_LOCATION_1 keys.
 */
package com.zaltenia.zaltenia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.RecentAddress;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * {@link AppUtils} 
 * 
 * We can use this Class for common functionality across the project and Activites
 * 
 */

public class AppUtils {
	
	/**
	 * Used only by the instance methods. The static helpers take their own Context.
	 */
	Context context;
	
	/**
	 * Name of the private preferences file shared by saveSharedString, getSharedString and both
	 * recent-address methods.
	 */
	public static String prefsName="ZalteNia";
	public static boolean enabled=true;
	
	/**
	 * saveRecentAddress sets this to true when the new location is under 50 m from a stored one.
	 * Because it is static, every call shares it, and it is cleared only on the path that found a
	 * match.
	 */
	private static boolean withinRange = false;
	
	
	public AppUtils(Context con) {
		this.context=con;
	}
	
	/**
	 * Straight-line distance in metres from Location.distanceTo, truncated toward zero by the int
	 * cast. For example, 49.9 m gives 49.
	 */
	public static int distanceMeters(Location from, Location to) {
		return (int) to.distanceTo(from);
	}

	/**
	 * To display no network dialog box
	 * 
	 */
	public static void showNoNetworkDialog(Context context,String title,String message) {
		//set up dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.no_network_title));
		builder.setMessage(context.getResources().getString(R.string.internet_connectivity_message));
		AlertDialog alert = builder.create();
		alert.show();
		// Called after show(), so the fixed 600 x 400 pixel size is applied to the window being
		// shown.
		alert.getWindow().setLayout(600,400);
	}
	
	/**
	 * To display network available or not
	 * 
	 */
	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo wifiInfo,mobileInfo = null;
	    // Checks Wi-Fi first, then mobile, then the active network. The first connected one makes
	    // the result true, and the later lookups are skipped.
	    wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    
	    boolean isAvailable = false;
	    if (wifiInfo != null && wifiInfo.isConnected()) {
	        isAvailable = true;
	    }
	    else {
	    	mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    	if (mobileInfo != null && mobileInfo.isConnected()) {
	    		isAvailable = true;
	    	}
	    	else {
	    		// Fallback for any other network type. A null active network counts as no
	    		// connection.
	    		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
	    		isAvailable = activeNetwork != null && activeNetwork.isConnected();
	    	}
	    }
	    
	    return isAvailable;
	}
	
	/**
	 * Returns an empty list when no set is stored under the current zone id.
	 */
	public static ArrayList<RecentAddress> getRecentAddresses(Context context)
	{
		String dz_id=  CommonUtils.getPreference(context,ApiConstants.deliveryZoneIdKey,null);
		ArrayList<RecentAddress> lt=new ArrayList<RecentAddress>();
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(prefsName,Context.MODE_PRIVATE);
 	  	Set<String> dzId=prefs.getStringSet(dz_id, null);
 	  	
 	  	if(dzId!=null)
 	  	{
 	  		for(String tem:dzId)
 	  		{
 	  			// Each entry needs at least three ';'-separated parts, text;building;lat,lng, or
 	  			// the index reads throw ArrayIndexOutOfBoundsException. Set order is undefined, so
 	  			// the list order may differ from the save order.
 	  			String[] temp=tem.split(";");
 	  			RecentAddress rs=new RecentAddress();
 	  			rs.setTextAddress(temp[0]);
 	  			rs.setBuildingName(temp[1]);
 	  			rs.setAddressLatLong(temp[2]);
 	  			lt.add(rs);
 	  		}
 	  	}
		   return lt;
	}
	
	public static void showErrorDialog(Context context,String title,String message) {
		//set up dialog
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// The dialog is not cancelable, so OK is the only way out. OK goes to the menu through
			// ReturnToMainListener, which requires context to be a MainActivity.
			builder.setMessage(message).setTitle(title)
			.setCancelable(false)
			.setPositiveButton("OK",new ReturnToMainListener(context));
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch(Exception e)
		{
			// Any failure while building or showing the dialog is logged and swallowed.
			Logger.debug("Util", "inisde the "+e.getMessage());
		}

	}
	public static void showErrorDialogRetry(Context context,String title,String message) {
		//set up dialog
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message).setTitle(title)
			.setCancelable(false)
			.setPositiveButton("OK",new CloseActivityListener(context));
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch(Exception e)
		{
			Logger.debug("Util", "inisde the "+e.getMessage());
		}

	}
	
	/**
	 * commit() writes synchronously, and the write is finished when the method returns.
	 */
	public static void saveSharedString(Context context,String key,String value)
	{
		  SharedPreferences prefs = context.getApplicationContext().
					getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		  SharedPreferences.Editor ed=prefs.edit();
		    ed.putString(key,value);
		    ed.commit();
	}
	
	/**
	 * Reads the private "ZalteNia" file, not the default preferences used by the recent-delivery
	 * methods.
	 */
	public static String getSharedString(Context context,String key,String defValue)
	{
		 SharedPreferences prefs = context.getApplicationContext().
					getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		 // Returns defValue when the key is absent.
		 return prefs.getString(key,defValue);
	}
	
	
	/**
	 * To display the AlertDialogBox with OK button
	 * 
	 */
	public static void showMessageDialog(Context context,String title,String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		// title must not be null, because trim() is called on it. A blank title leaves the dialog
		// without one.
		if(!title.trim().isEmpty())
			builder.setTitle(title);
		// OK only cancels the dialog.
		builder.setPositiveButton("OK",new CancelDialogListener());
		builder.create().show();
	}

	/***
	 * 	Save Recent Address to shared preference
	 *
	 */
	
	public static void saveRecentAddress(Context context,String text,String latLong)
	{
		// The set is keyed by the current delivery-zone id, so each zone keeps its own recent
		// addresses.
		String dz_id=  CommonUtils.getPreference(context,ApiConstants.deliveryZoneIdKey,null);
		
		Logger.debug(prefsName,"---- "+dz_id+"  "+latLong);
		SharedPreferences prefs = context.getApplicationContext().
			getSharedPreferences(prefsName,Context.MODE_PRIVATE);
 	  	Set<String> dzId=prefs.getStringSet(dz_id, null);
 	  	if(dzId==null)
 	  		dzId=new HashSet<String>();
 	  	else
 	  		// the set returned by SharedPreferences must not be modified in place
 	  		dzId=new HashSet<String>(dzId);
 	  	// At most three addresses are kept. Once the set holds three, a new address is dropped
 	  	// instead of replacing an old one.
 	  	if(dzId.size()<3)
 	  	{
 	  		for(String tem:dzId)
 	  		{
 	  			String[] temp=tem.split(";");
 	  			// Both the stored value and latLong must be "lat,lng". Double.valueOf throws
 	  			// NumberFormatException on any other text.
 	  			String[] oldLatLng=temp[2].split(",");
 	  			String[] newLatLng=latLong.split(",");
 	  			Logger.debug(prefsName,"--- "+oldLatLng[0]+" "+oldLatLng[1]+newLatLng[0]+" "+newLatLng[1]);
 	  			Location locationA = new Location("A");
 	  			locationA.setLatitude(Double.valueOf(oldLatLng[0]));
 	  			locationA.setLongitude(Double.valueOf(oldLatLng[1]));
 	  			Location locationB = new Location("B");
 	  			locationB.setLatitude(Double.valueOf(newLatLng[0]));
 	  			locationB.setLongitude(Double.valueOf(newLatLng[1]));
 	  			Logger.debug(prefsName,"--- "+AppUtils.distanceMeters(locationA,locationB));
 	  			// A stored address under 50 m away counts as the same place. For example, 49 m
 	  			// blocks the save and 50 m allows it.
 	  			if(AppUtils.distanceMeters(locationA,locationB)<50)
 	  			{
 	  				withinRange=true;
 	  			}
 	  		}
 	  		
 	  	    // Saves only when no stored address was close. Otherwise the shared flag is reset so
 	  	    // the next call starts from false.
 	  	    if(!withinRange)
 	  	    {
 	  	    	dzId.add(text);
 	  	    	prefs.edit().putStringSet(dz_id, dzId).commit();
 	  	    }
 	  	    else
 	  	    	withinRange=false;
 	  	}
	}
	public static void showErrorDialogFinish(Context context,String title,String message) {
		//set up dialog
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message).setTitle(title)
			.setCancelable(false)
			.setPositiveButton("OK",new ExitActivityListener(context));
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch(Exception e)
		{
			Logger.debug("Util", "inisde the "+e.getMessage());
		}

	}

	/**
	 * We can use for Recent Address
	 */

	public ArrayList<String> getRecentDeliveryAddresses(boolean withBuildingName) {
		ArrayList<String> recentAddresses = new ArrayList<String>();
		SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(context);
		// Reads only the first recent-location slot from the default preferences, so the list
		// holds at most one entry.
		String loc1str = prefs.getString("USER_RECENT_DELIVERY_LOCATION_1_SQL", null);
		String loc1LatlongStr = prefs.getString("USER_RECENT_DELIVERY_LOCATION_1_LATLONG_SQL", null);
		// The list stays empty when the lat/long is missing or empty. The address text itself may
		// be null and is then added as null.
		if (loc1LatlongStr != null && !loc1LatlongStr.isEmpty()) {
			recentAddresses = new ArrayList<String>();
			if(withBuildingName)
			{
			    // getBuildingNameForLatLong compares against this same stored lat/long, so the
			    // building name is found whenever one is saved.
			    String buildingName = getBuildingNameForLatLong(loc1LatlongStr);
		        if ((buildingName != null) && (buildingName.length() > 0)) {
		            recentAddresses.add(buildingName + ", " + loc1str);
		        } else {
		            recentAddresses.add(loc1str);
		        }
			}
			else
			{
				recentAddresses.add(loc1str);
			}
		}
		return recentAddresses;
	}

	/**
	 * ACTION_CALL needs the CALL_PHONE permission. A SecurityException or a missing handler falls
	 * into the catch, which shows the alert.
	 */
	public void callPhoneNumber(final String phonenumber){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setPositiveButton("OK", null);
		try
		{
			Logger.verbose("TAG","Calling to:"+phonenumber);
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			// The URI is "tel: " plus the number, with a space after the colon.
			callIntent.setData(Uri.parse("tel: "+phonenumber));
			// NEW_TASK lets the call start even when context is not an Activity.
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(callIntent);

		}
		catch (Exception e) {
			e.printStackTrace();			
			builder.setTitle("Alert");
		    builder.setMessage("Phone call not enabled in your device");
		    builder.create().show();
		}
	}

	/**
	 * Returns the stored building name only when latlong equals the stored lat/long, ignoring
	 * case. Otherwise it returns null.
	 */
	public String getBuildingNameForLatLong(String latlong)
	{
		SharedPreferences _prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String recentLatLongStr = _prefs.getString("USER_RECENT_DELIVERY_LOCATION_1_LATLONG_SQL", null);
		Logger.debug("Util", "currentLatLng = " + latlong);
		Logger.debug("Util", "recentLatLong = " + recentLatLongStr);
		if (recentLatLongStr != null && !recentLatLongStr.isEmpty() &&
				recentLatLongStr.equalsIgnoreCase(latlong) ) 
		{
			String retvalue =  _prefs.getString("USER_RECENT_DELIVERY_LOCATION_1_BUILDINGNAME_SQL", null);
			return retvalue;
		}
		return null;
	}

}
