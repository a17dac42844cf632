/*
 * Walks the delivery-address screens under Robolectric, starting from a cart with one dish.
 * MainActivity opens the map fragment, and panTo gives it a GoogleMap built on a proxy delegate
 * and then calls its camera and snapshot callbacks. The fragment's reverse lookup reads whatever
 * geocoderFinds last stored in the shadowed Geocoder, so each test sets that answer before
 * panning. The tests then check the fragment's views, the values kept on DazoApplication, and the
 * requests and orders the server recorded. The place search is built as its own activity from the
 * intent MainActivity started, and backFrom replays its result.
 */
package com.zaltenia.zaltenia.uifragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.zaltenia.stubs.backend.BackEnd;
import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Where to deliver: the map point, place search, saved addresses, editing the address and the
 * coordinates screen. There is no Google Play services app here: MapView shows its notice and no
 * GoogleMap or location fix arrives, so the steps after the map are driven from the code's own
 * callbacks (camera change, SnapshotReadyCallback, onLocationChanged) with the camera target a user
 * would leave; Android's Geocoder answers with the address given to the Geocoder stand-in below.
 */
@Config(shadows = DeliveryAddressJobsTest.StreetGeocoder.class)
public class DeliveryAddressJobsTest extends AppTest {

    /** The device's geocoder: every Geocoder finds the address lines set here. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Static, so every Geocoder instance returns this same list; it holds whatever the last
         * geocoderFinds call stored, which is why each test sets it just before the lookup it
         * drives.
         */
        static List<Address> found;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return found;
        }
    }

    public static void geocoderFinds(String... lines) {
        Address address = new Address(Locale.getDefault());
        for (int i = 0; i < lines.length; i++) address.setAddressLine(i, lines[i]);
        address.setLocality("Bengaluru");
        address.setCountryName("India");
        // Replaces any earlier answer rather than adding to it.
        StreetGeocoder.found = Arrays.asList(address);
    }

    /** Launches, adds the first dish of the menu (Paneer Tikka Bowl, m1) with its + button. */
    private MainActivity withDishInCart() throws InterruptedException {
        MainActivity main = launch();
        final RecyclerView dishes = (RecyclerView) main.findViewById(R.id.card_list);
        // The menu arrives from the server asynchronously, so the list is polled until its adapter
        // holds items.
        waitFor(() -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() > 0);
        // Robolectric performs no layout pass on its own; measuring and laying out at 1080x1920
        // makes the list create child views, without which getChildAt(0) would be null.
        dishes.measure(1080, 1920);
        dishes.layout(0, 0, 1080, 1920);
        dishes.getChildAt(0).findViewById(R.id.plus_image).performClick();
        return main;
    }

    private static Object session(MainActivity main, String key) {
        // The screens keep the order id, the chosen point and the address on the DazoApplication
        // instance, so the tests read them there rather than from views.
        return ((DazoApplication) main.getApplication()).getValue(key);
    }

    /** The checkout opens the map screen; it creates the order for the cart. */
    private MyLocationDemoFragment mapScreen(final MainActivity main) throws InterruptedException {
        // Quantity 1 and amount 150 match the single dish at 150 in the cart, which is why the map
        // screen then reads "1 item 150".
        main.launchMapScreen(1, 150f);
        // Both conditions are needed: the fragment is pushed at once, but the order id is stored
        // only after the server has created the order.
        waitFor(() -> top(main) instanceof MyLocationDemoFragment && session(main, "CurrentOrderId") != null);
        return (MyLocationDemoFragment) top(main);
    }

    /** A map whose camera rests where the user left it. */
    private static GoogleMap mapAt(final LatLng target) {
        // GoogleMap only wraps an IGoogleMapDelegate, so a dynamic proxy serves as the delegate:
        // any method returning CameraPosition yields the target at zoom 17 with tilt and bearing
        // 0, every other method returns null, so only camera reads give data.
        return new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) ->
                        method.getReturnType() == CameraPosition.class ? new CameraPosition(target, 17f, 0f, 0f) : null));
    }

    /** The user pans the map to the target: the camera change, then the snapshot the map delivers. */
    private static void panTo(MyLocationDemoFragment screen, LatLng target) throws InterruptedException {
        // Assigned first so that the fragment's own reads of its map, and the position passed on
        // the next line, both see the target.
        screen.map = mapAt(target);
        screen.onCameraChange(screen.map.getCameraPosition());
        assertEquals("Getting location...", screen.txAddress.getText().toString());
        // The snapshot is delivered without a bitmap; the wait then ends only once the fragment
        // has set addressResolved after applying the geocoder's answer.
        new SnapshotReadyCallback(screen).onSnapshotReady(null);
        waitFor(() -> screen.addressResolved);
    }

    @Test
    public void pickThePointOnTheMapInMyZoneAndGoOnToTheAddress() throws Exception {
        MainActivity main = withDishInCart();
        MyLocationDemoFragment map = mapScreen(main);
        assertEquals("1 item 150", map.totalItemTextView.getText().toString());
        String orderId = (String) session(main, "CurrentOrderId");
        // The order the server created already holds the cart: one m1.
        assertEquals(Integer.valueOf(1), server.order(orderId).items.get("m1"));

        geocoderFinds("80 Feet Road, 5th Block", "Koramangala");
        panTo(map, new LatLng(12.9352, 77.6245));
        assertEquals("80 Feet Road, 5th Block\nKoramangala\n", map.txAddress.getText().toString());
        // The point is stored with six decimals, latitude then longitude: 12.9352 becomes
        // "12.935200".
        assertEquals("12.935200,77.624500", session(main, "DeliveryLatLong"));
        // A device set to German writes decimal commas; the stored point keeps its one comma.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            panTo(map, new LatLng(12.9352, 77.6245));
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("12.935200,77.624500", session(main, "DeliveryLatLong"));

        // Tapping order sends the zone check and the order details; for a point inside a zone the
        // edit screen opens.
        map.mOrderButton.performClick();
        waitFor(() -> top(main) instanceof EditAddressFragment);
        JSONObject check = new JSONObject(server.lastRequest("/check_in_delivery_zone/validate").get("delivery_details"));
        // The zone check sends the point as plain numbers, without the six-digit padding of the
        // stored string.
        assertEquals("12.9352", check.getString("lat"));
        assertEquals("77.6245", check.getString("lng"));
        assertEquals("m1", check.getJSONArray("menu_items").getJSONObject(0).getString("menu_id"));
        assertEquals(orderId, new JSONObject(server.lastRequest("/order/order_details").get("order_details")).getString("order_id"));
        // The edit screen starts out with the geocoded address lines.
        assertEquals("80 Feet Road, 5th Block\nKoramangala\n",
                ((EditAddressFragment) top(main)).editAddress.getText().toString());
    }

    @Test
    public void outOfZoneShowsNotServingAndAnotherZoneReloadsItsMenu() throws Exception {
        MainActivity main = withDishInCart();
        MyLocationDemoFragment map = mapScreen(main);

        // The server counts this point as outside every zone, so the order tap below hides the
        // floating layout and shows the not-serving notice while the map screen stays on top.
        geocoderFinds("Phase 1, Electronic City");
        panTo(map, new LatLng(12.8452, 77.6602));
        map.mOrderButton.performClick();
        waitFor(() -> map.floating_layout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, map.outside_delivery_layout.getVisibility());
        assertSame(map, top(main));

        // Whitefield (zone 4) does not serve the dish in the cart: the app moves to that zone's menu.
        geocoderFinds("Whitefield Main Road");
        panTo(map, new LatLng(12.9698, 77.75));
        // A new pan brings the floating layout back, so the order button can be used again.
        assertEquals(View.VISIBLE, map.floating_layout.getVisibility());
        map.mOrderButton.performClick();
        // The move is complete when the stored delivery zone id has become "4", Whitefield's zone.
        waitFor(() -> "4".equals(CommonUtils.getPreference(main, ApiConstants.deliveryZoneIdKey, null)));
        // The zone switch shows a progress dialog while the new zone's menu is prepared.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Menu in your location ", shadowOf(wait).getMessage().toString());
        // The address is also saved as a recent delivery location in the default shared
        // preferences under the slot-1 key.
        assertEquals("Whitefield Main Road\n", android.preference.PreferenceManager.getDefaultSharedPreferences(main)
                .getString("USER_RECENT_DELIVERY_LOCATION_1_SQL", null));
        // Both the map fragment and the dialog must be gone before the menu page is checked.
        waitFor(() -> top(main) == null && !wait.isShowing());
        // The menu page loads the new zone's menu.
        waitFor(() -> "Whitefield".equals(text(main.findViewById(R.id.pager), R.id.change_location_textview)));
        // The reload sends ignore_dz "0", unlike the "1" sent when the app starts outside every
        // zone.
        assertEquals("0", server.lastRequest("/menu/menu_details").get("ignore_dz"));
        assertEquals("4", CommonUtils.getPreference(main, ApiConstants.deliveryZoneIdKey, null));
    }

    @Test
    public void pickYourLocationOnTheSavedAddressesOpensTheMap() throws Exception {
        MainActivity main = withDishInCart();
        main.launchSavedAddress(1, 150f);
        waitFor(() -> top(main) instanceof SavedAddressFragment);
        // The search row of the saved addresses opens the map fragment, passing on the cart total
        // it was given.
        top(main).getView().findViewById(R.id.search_layout).performClick();
        idle();
        assertTrue(top(main) instanceof MyLocationDemoFragment);
        assertEquals(150f, top(main).getArguments().getFloat("Total_Amount"), 0);
    }

    @Test
    public void searchAPlaceOrPickARecentOneAndTheMapGoesThere() throws Exception {
        MainActivity main = withDishInCart();
        // The saved value has three parts separated by semicolons (address, building and point),
        // which come back below as searchedAddress, searchedName and searchedLat 12.9719 when the
        // recent row is picked.
        AppUtils.saveRecentAddress(main, "12th Main, Indiranagar;Flat 4B;12.971900,77.641200", "12.971900,77.641200");
        MyLocationDemoFragment map = mapScreen(main);

        PlacesSearch search = openSearch(main, map);
        ListView recent = (ListView) search.findViewById(R.id.lstRecentPlaces);
        // The one saved address appears as one recent place.
        assertEquals(1, recent.getAdapter().getCount());
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.txAutoComplete);
        field.setText("Mysore Palace");
        // The wait needs both the request and a non-null item list; the server finds nothing for
        // this query, so the drop-down has no rows.
        waitFor(() -> server.lastRequest("/maps/api/place/autocomplete/json") != null && ((PlacesAdapter) field.getAdapter()).items != null);
        assertEquals(0, field.getAdapter().getCount());
        field.setText("Koramangala");
        // A second query replaces the items; the server gives two places for this one.
        waitFor(() -> ((PlacesAdapter) field.getAdapter()).items.size() == 2);
        assertEquals("Koramangala 5th Block, 5th Block, Koramangala, Bengaluru, Karnataka 560095", field.getAdapter().getItem(0));
        // The user taps the first row of the drop-down, which lists the field's adapter.
        ListView dropDown = new ListView(search);
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        // Picking a row fetches that place's details and then finishes the search with a result.
        waitFor(search::isFinishing);
        assertEquals("pl1", server.lastRequest("/maps/api/place/details/json").get("placeid"));

        backFrom(search, main);
        // The searched latitude comes from the details answer, not from the drop-down text.
        assertEquals(12.9352, map.searchedLat, 0);
        // Play services would now move the camera to the searched point (onConnected).
        geocoderFinds("80 Feet Road, 5th Block");
        panTo(map, new LatLng(map.searchedLat, map.searchedLong));
        // With a searched place, the address line starts with the place's name and a comma,
        // followed by the geocoded lines.
        assertEquals("Koramangala 5th Block,80 Feet Road, 5th Block\n", map.txAddress.getText().toString());

        search = openSearch(main, map);
        ((ListView) search.findViewById(R.id.lstRecentPlaces)).performItemClick(null, 0, 0);
        // A recent place carries its own point, so the search is finishing straight after the tap,
        // with no request to wait for.
        assertTrue(search.isFinishing());
        backFrom(search, main);
        assertEquals(12.9719, map.searchedLat, 0);
        assertEquals("12th Main, Indiranagar", map.searchedAddress);
        assertEquals("Flat 4B", map.searchedName);
    }

    /** The search icon of the map screen opens the place search over MainActivity. */
    private PlacesSearch openSearch(MainActivity main, MyLocationDemoFragment map) {
        map.imgSearch.performClick();
        // peek leaves the intent queued; backFrom later takes it with
        // getNextStartedActivityForResult and hands it back as the request being answered.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(PlacesSearch.class.getName(), intent.getComponent().getClassName());
        // Robolectric starts no activity from the intent, so the search activity is built from it
        // here.
        return Robolectric.buildActivity(PlacesSearch.class, intent).setup().get();
    }

    /** The search's result goes back to MainActivity, which then resumes with the map screen. */
    private void backFrom(PlacesSearch search, MainActivity main) {
        // The result is delivered between a pause and a resume, the order the platform uses for
        // activity results, so MainActivity handles it before resuming with the map screen.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // performResume is called through reflection with the arguments its hidden signature
        // takes.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "result"));
    }

    @Test
    public void chooseASavedAddressAndGoOnToReview() throws Exception {
        MainActivity main = withDishInCart();
        // Point and building are saved with the address, so picking it needs no map.
        AppUtils.saveRecentAddress(main, "12th Main, Koramangala;Flat 4B;12.935200,77.624500", "12.935200,77.624500");
        main.launchSavedAddress(1, 150f);
        waitFor(() -> top(main) instanceof SavedAddressFragment && session(main, "CurrentOrderId") != null);
        ListView list = ((SavedAddressFragment) top(main)).savedAddressList;
        // Laid out so the list creates its row views.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The row shows the building first, then " , ", then the address.
        assertEquals("Flat 4B , 12th Main, Koramangala", ((TextView) list.getChildAt(0).findViewById(R.id.address)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> top(main) instanceof ReviewOrderFragment);
        // The server's order gets the address, building and point split back out of the saved
        // value.
        BackEnd.Order order = server.order((String) session(main, "CurrentOrderId"));
        assertEquals("12th Main, Koramangala", order.address);
        assertEquals("Flat 4B", order.building);
        assertEquals("12.935200,77.624500", order.latLong);
    }

    @Test
    public void editTheAddressAndLandmarkAndSaveIt() throws Exception {
        MainActivity main = withDishInCart();
        ((DazoApplication) main.getApplication()).putValue("DeliveryAddress", "80 Feet Road\nKoramangala\n");
        // showEditAddress fills the field from the DeliveryAddress value set just before.
        main.showEditAddress();
        waitFor(() -> top(main) instanceof EditAddressFragment);
        EditAddressFragment edit = (EditAddressFragment) top(main);
        assertEquals("80 Feet Road\nKoramangala\n", edit.editAddress.getText().toString());

        edit.editAddress.setText("42, 80 Feet Road, Koramangala");
        // The user taps into the landmark field (Robolectric's Activity reports focus only when told).
        edit.landMark.requestFocus();
        shadowOf(main).setCurrentFocus(edit.landMark);
        edit.landMark.setText("Opposite the park");
        // The landmark is stored under the session key "building", beside the edited address.
        edit.setAddress.performClick();
        waitFor(() -> top(main) instanceof ReviewOrderFragment);
        assertEquals("42, 80 Feet Road, Koramangala", session(main, "DeliveryAddress"));
        assertEquals("Opposite the park", session(main, "building"));
        ReviewOrderFragment review = (ReviewOrderFragment) top(main);
        assertEquals("42, 80 Feet Road, Koramangala", review.deliver_address.getText().toString());
    }

    @Test
    public void coordinatesScreenShowsLocationUpdatesAndTheirAddress() throws Exception {
        MapActivity screen = Robolectric.buildActivity(MapActivity.class).setup().get();
        Location fix = new Location("fused");
        fix.setLatitude(12.9352);
        fix.setLongitude(77.6245);
        screen.onLocationChanged(fix);
        // Formatted with %f in the default locale, giving "12.935200, 77.624500".
        assertEquals(String.format("%f, %f", 12.9352, 77.6245), ((TextView) screen.findViewById(R.id.lat_lng)).getText().toString());
        assertEquals("Location updated", ((TextView) screen.findViewById(R.id.text_connection_status)).getText().toString());

        geocoderFinds("80 Feet Road", "Koramangala");
        // ReverseGeocodeTask runs in the background, so its result is waited for.
        new ReverseGeocodeTask(screen, screen).execute(fix);
        waitFor(() -> screen.addressProgress.getVisibility() == View.GONE && screen.addressView.getText().length() > 0);
        // Only the first address line is shown, followed by locality and country; "Koramangala" is
        // dropped.
        assertEquals("80 Feet Road, Bengaluru, India", screen.addressView.getText().toString());

        // An address of one line keeps its street.
        geocoderFinds("80 Feet Road");
        // Cleared so the wait below ends on the new answer, not the one already shown.
        screen.addressView.setText("");
        new ReverseGeocodeTask(screen, screen).execute(fix);
        waitFor(() -> screen.addressView.getText().length() > 0);
        assertEquals("80 Feet Road, Bengaluru, India", screen.addressView.getText().toString());

        // The user fixed the problem in Play services' resolution dialog.
        ShadowLog.clear();
        // The log was cleared just before, so the loop below checks only what this result logged:
        // no LocationSample message may start with "Unknown".
        screen.onActivityResult(9000, Activity.RESULT_OK, null);
        assertEquals("Resolved", ((TextView) screen.findViewById(R.id.text_connection_status)).getText().toString());
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("LocationSample")) assertFalse(log.msg, log.msg.startsWith("Unknown"));
    }

    @Test
    public void playServicesErrorDialogOutlivesARotation() throws Exception {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        // No Play services here: the location button shows their error dialog.
        controller.get().getLocation(null);
        idle();
        // Without Play services, getLocation shows their error dialog inside a dialog fragment
        // tagged "LocationSample".
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("LocationSample"));
        // The device turns: the activity and its dialog fragment are made anew, without setDialog.
        controller.recreate();
        idle();
        // recreate rebuilt the activity, and the fragment manager restored the dialog fragment
        // under the same tag.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("LocationSample"));
    }
}
