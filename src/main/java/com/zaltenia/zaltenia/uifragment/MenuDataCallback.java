/*
 * Handles the menu load for MenuFragment. On success it builds a JSON object with the stored zone
 * id and the tracker's current latitude and longitude, then reads the sticky SignUp event into the
 * fragment's deliveryZone and userData. It then stores the zone id unless told to keep the saved
 * one, and updates the location title, the kitchen-open and out-of-zone layouts and the shared
 * meal type. Last, it creates fresh item lists for whichever of pulse, indulge or delight matches
 * mealType and fills them through loadData. On error, non-null data shows a retry toast and null
 * data hides cardProgress.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.Toast;

import com.example.amitkumar.mylibrary.GpsHelper;
import com.example.amitkumar.mylibrary.LocationTracker;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.SignUp;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class MenuDataCallback implements ResultCallback {
    final MenuFragment fragment;
    final boolean keepSavedZone;
    final String mealType;

    /**
     * keepSavedZone true skips storing the zone id. mealType is matched case-insensitively against the
     * pulse, indulge and delight strings.
     */
    MenuDataCallback(MenuFragment fragment, boolean keepSavedZone, String mealType) {
        this.fragment = fragment;
        this.keepSavedZone = keepSavedZone;
        this.mealType = mealType;
    }

    @Override
    public void onSuccess(Object data) {
        // Both checks skip all work when the callback arrives after the fragment is detached.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            JSONObject locationJSON = new JSONObject();

            GpsHelper.prepare(fragment.getActivity());
            LocationTracker mylocationtracker = new LocationTracker(fragment.getActivity());
            try {
                if (locationJSON != null) {
                    // The id is read before the save further down, so the JSON holds the
                    // previously stored zone, if there is one.
                    String zoneId = CommonUtils.getPreference(fragment.getActivity().getApplicationContext(), ApiConstants.deliveryZoneIdKey, null);
                    if (zoneId != null)
                        locationJSON.put("d_zone", zoneId);
                    // Example: latitude 12.9 and longitude 77.6 give "lat= 12.9 lng= 77.6".
                    String latlng = "lat= " + String.valueOf(mylocationtracker.latitude) + " lng= " + String.valueOf(mylocationtracker.longitude);
                    locationJSON.put("open_location", latlng);
                } else {
                    Logger.info("MenuFragment", "MOENGAGE locationJSON is null");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Later lines call menuDAO.getMenu() and deliveryZone methods, so a sticky SignUp
            // event is expected to be posted before success is reported.
            SignUp menuDAO = de.greenrobot.event.EventBus.getDefault().getStickyEvent(SignUp.class);

            if (menuDAO != null) {

                fragment.deliveryZone = menuDAO.getDelivery_zone();
                fragment.userData = menuDAO.getUser_data();
            }
            // With keepSavedZone false, the new zone's dz_id replaces whatever id was stored under
            // deliveryZoneIdKey.
            if (!keepSavedZone) {
                CommonUtils.savePreference(fragment.getActivity().getApplicationContext(), ApiConstants.deliveryZoneIdKey, fragment.deliveryZone.getDz_id());
            }
            fragment.cardProgress.setVisibility(View.GONE);
            // An address the fragment already holds takes precedence over the zone's screen title.
            if (fragment.address != null)
                fragment.mChangeLocationView.setText(fragment.address);
            else
                fragment.mChangeLocationView.setText(fragment.deliveryZone.getScreen_title());
            fragment.showDelight = fragment.deliveryZone.getIs_delight();
            fragment.updateIndulgeVisibility();
            fragment.menuItems = menuDAO.getMenu();
            // CommonUtils.mealType is static, so any code that reads it sees this zone's meal type
            // from here on.
            CommonUtils.mealType = fragment.deliveryZone.getMeal_type();
            // A closed kitchen hides the meal-type bar. LocationBarScrollListener only moves the bar
            // while the closed layout is GONE.
            if (fragment.deliveryZone.getIs_open()) {
                fragment.mKitchenClosedLayout.setVisibility(View.GONE);
                fragment.mealTypeLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.mKitchenClosedLayout.setVisibility(View.VISIBLE);
                fragment.mealTypeLayout.setVisibility(View.GONE);
            }

            Logger.info("MenuFragment", "out of dz " + fragment.userData.isOut_of_dz());
            // outSideLayout is shown when the user is outside the delivery zone.
            // HideOutsideLayoutListener hides it again on click.
            if (fragment.userData.isOut_of_dz()) {

                fragment.outSideLayout.setVisibility(View.VISIBLE);

            } else {
                fragment.outSideLayout.setVisibility(View.GONE);
            }
            // Initially Pulse items are stored

            if (mealType.equalsIgnoreCase(fragment.activity.getString(R.string.pulse))) {
                // Each branch allocates new lists, so a reload drops earlier items of that meal
                // type. The three checks are independent, and a mealType that matches none of them
                // loads no items.
                fragment.pulseItems = new ArrayList<>();
                fragment.vegPulseItems = new ArrayList<>();
                fragment.loadData(fragment.pulseItems, fragment.vegPulseItems);
            }

            //To store indulge items

            if (mealType.equalsIgnoreCase(fragment.activity.getString(R.string.indulge))) {
                fragment.indulgeItems = new ArrayList<>();
                fragment.vegIndulgeItems = new ArrayList<>();
                fragment.loadData(fragment.indulgeItems, fragment.vegIndulgeItems);
            }

            //To store delight items

            if (mealType.equalsIgnoreCase(fragment.activity.getString(R.string.delight))) {
                fragment.delightItems = new ArrayList<>();
                fragment.vegDelightItems = new ArrayList<>();
                fragment.loadData(fragment.delightItems, fragment.vegDelightItems);
            }
        }
    }

    @Override
    public void onError(Object data) {
        if (fragment.isAdded()) {
            if (data != null) {
                // Non-null data leaves cardProgress visible, while null data hides it.
                Toast.makeText(fragment.getActivity(), "Connection time out retrying  ", Toast.LENGTH_SHORT).show();
            } else
                fragment.cardProgress.setVisibility(View.GONE);
        }
    }
}
