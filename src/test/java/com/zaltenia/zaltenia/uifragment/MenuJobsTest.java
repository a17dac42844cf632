/*
 * Runs the menu tab of MainActivity against the server's menus: listing, meal tabs, veg switch,
 * search, zone change, late images, cart counts and totals, dish and add-on popups, moving on to
 * an address, the GPS prompt and the limits. The helpers create cards straight from the adapter
 * instead of reading laid-out children, so every item is bound whatever fits on screen. They
 * rebuild the cards on each call, so counts read after a click are current. orderBar reduces the
 * order bar to its text or "hidden", and awaitMenuRequest waits for a new menu request before its
 * contents are checked.
 */
package com.zaltenia.zaltenia.uifragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.adapter.MenuItemAdapter;
import com.zaltenia.zaltenia.adapter.MenuItemViewHolder;
import com.zaltenia.zaltenia.network.RequestManager;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuJobsTest extends AppTest {

    /** Waits for the menu tab's dishes and returns the MenuFragment that MainActivity's pager shows. */
    private static MenuFragment menu(MainActivity main) throws InterruptedException {
        final RecyclerView dishes = (RecyclerView) main.findViewById(R.id.card_list);
        // The menu arrives from the server after launch, so the list is polled until it is both
        // filled and visible.
        waitFor(() -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() > 0 && dishes.getVisibility() == View.VISIBLE);
        // The pager creates the tab, so it is found by type among the fragments rather than by id
        // or tag.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MenuFragment) return (MenuFragment) f;
        throw new AssertionError("no menu tab");
    }

    /** The cards of the dish list, made and bound by its adapter as the RecyclerView does. */
    private static List<View> cards(MenuFragment menu) {
        RecyclerView list = menu.mRecyclerView;
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder per item, bound as the RecyclerView would bind it; these views are
            // never attached to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            // Each call binds from the adapter's current state, so a card read after a click shows
            // the new count.
            adapter.bindViewHolder(holder, i);
            cards.add(holder.itemView);
        }
        return cards;
    }

    private static List<String> titles(MenuFragment menu) {
        List<String> titles = new ArrayList<>();
        for (View card : cards(menu)) titles.add(text(card, R.id.menu_name));
        return titles;
    }

    private static View card(MenuFragment menu, String title) {
        for (View card : cards(menu)) if (text(card, R.id.menu_name).equals(title)) return card;
        // The message lists the titles present, to show what the menu held.
        throw new AssertionError("no card " + title + " in " + titles(menu));
    }

    private static void click(View root, int id, int times) {
        for (int i = 0; i < times; i++) root.findViewById(id).performClick();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String orderBar(MenuFragment menu) {
        // Gives for example "3 items 520" while the cart holds something.
        return menu.mOrderLayout.getVisibility() == View.VISIBLE ? menu.total_price_item.getText().toString() : "hidden";
    }

    /** Taps a meal tab; time passes, so its underline's 200 ms move ends before the next tap. */
    private static void tapTab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void awaitMenuRequest(Map<String, String> before) throws InterruptedException {
        // Compares the recorded map by reference, not by content, so a new request with the same
        // parameters still ends the wait.
        waitFor(() -> server.lastRequest("/menu/menu_details") != before);
    }

    @Test
    public void menuTabListsTheZonesDishesWithPricesVegMarksAndSoldOut() throws Exception {
        MainActivity main = launch();
        MenuFragment menu = menu(main);

        // The menu is requested for the zone the server gave the new user.
        assertEquals(server.users().get(0).dzId, server.lastRequest("/menu/menu_details").get("dz_id"));
        assertEquals("[Paneer Tikka Bowl, Chicken Biryani, Dal Khichdi]", titles(menu).toString());
        View paneer = card(menu, "Paneer Tikka Bowl");
        // Prices follow "` "; the discount field carries the higher figure, 180.
        assertEquals("` 150", text(paneer, R.id.price));
        assertEquals("` 180", text(paneer, R.id.price_discount));
        // The veg mark is checked by the drawable resource its background was made from.
        assertEquals(R.drawable.veg, shadowOf(paneer.findViewById(R.id.menu_veg_non_veg).getBackground()).getCreatedFromResId());
        View biryani = card(menu, "Chicken Biryani");
        assertEquals("` 220", text(biryani, R.id.price));
        assertEquals(View.GONE, biryani.findViewById(R.id.price_discount).getVisibility());
        assertEquals(R.drawable.nv, shadowOf(biryani.findViewById(R.id.menu_veg_non_veg).getBackground()).getCreatedFromResId());
        assertEquals("Spice Route Kitchen", text(biryani, R.id.partner_name));
        View khichdi = card(menu, "Dal Khichdi");
        // A sold-out dish shows the label and loses its plus and minus buttons.
        assertEquals(View.VISIBLE, khichdi.findViewById(R.id.sold_out).getVisibility());
        assertEquals(View.GONE, khichdi.findViewById(R.id.plus_minus_layout).getVisibility());
        assertEquals(View.VISIBLE, biryani.findViewById(R.id.plus_minus_layout).getVisibility());
        assertEquals(View.GONE, menu.mKitchenClosedLayout.getVisibility());
        assertEquals(View.GONE, menu.outSideLayout.getVisibility());
        // Nothing has been added, so the order bar is hidden.
        assertEquals("hidden", orderBar(menu));
    }

    @Test
    public void mealTabsSwitchBetweenPulseIndulgeAndDelight() throws Exception {
        MainActivity main = launch();
        MenuFragment menu = menu(main);

        Map<String, String> before = server.lastRequest("/menu/menu_details");
        // Tapping a tab sends a new menu request with that tab's category.
        tapTab(main, R.id.indulge_layout);
        awaitMenuRequest(before);
        assertEquals("indulge", server.lastRequest("/menu/menu_details").get("category"));
        // The list changes only after the answer arrives, hence the wait on the titles.
        waitFor(() -> titles(menu).contains("Veg Thali"));
        assertEquals("[Butter Chicken Meal, Veg Thali]", titles(menu).toString());

        before = server.lastRequest("/menu/menu_details");
        tapTab(main, R.id.delight_layout);
        awaitMenuRequest(before);
        waitFor(() -> titles(menu).contains("Mutton Rogan Josh"));
        assertEquals("[Mutton Rogan Josh]", titles(menu).toString());

        // The return to Pulse is checked by the titles alone.
        tapTab(main, R.id.pulse_layout);
        waitFor(() -> titles(menu).contains("Chicken Biryani"));
        assertEquals("[Paneer Tikka Bowl, Chicken Biryani, Dal Khichdi]", titles(menu).toString());

        // back from Pulse, every other tab still switches
        tapTab(main, R.id.delight_layout);
        waitFor(() -> titles(menu).contains("Mutton Rogan Josh"));
        tapTab(main, R.id.indulge_layout);
        waitFor(() -> titles(menu).contains("Veg Thali"));
    }

    @Test
    public void vegSwitchOfTheProfileTabLeavesOnlyVegDishesOnTheMenu() throws Exception {
        ShareJobsTest.addShareTargets("Notes");
        MainActivity main = launch();
        MenuFragment menu = menu(main);
        // The veg question of order tracking was answered "no" once, so the profile tab shows the switch.
        main.getSharedPreferences("com.zaltenia", Context.MODE_PRIVATE).edit().putString("isVeg", "no").commit();

        // Page 3 of the pager is the profile tab holding the veg switch.
        main.mPager.setCurrentItem(3);
        // Waits until the switch exists and its row is shown.
        waitFor(() -> main.findViewById(R.id.send_vegan_check) != null && main.findViewById(R.id.vegan_relativelayout).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.send_vegan_check).performClick();
        main.mPager.setCurrentItem(0);
        idle();

        // Back on the menu, the list leaves out Chicken Biryani, the one non-veg dish of the
        // three.
        assertEquals("[Paneer Tikka Bowl, Dal Khichdi]", titles(menu).toString());
    }

    @Test
    public void searchByDishNameFiltersTheList() throws Exception {
        MainActivity main = launch();
        MenuFragment menu = menu(main);

        main.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AutoCompleteTextView field = (AutoCompleteTextView) dialog.findViewById(R.id.filter_text);
        // The search ignores case: "BIRY" matches "Chicken Biryani".
        field.setText("BIRY");
        idle();

        assertEquals("[Chicken Biryani]", titles(menu).toString());
        // The match is marked inside the name, so the text is a Spanned.
        assertTrue(((TextView) card(menu, "Chicken Biryani").findViewById(R.id.menu_name)).getText() instanceof Spanned);
        field.setText("");
        // An empty query brings all three dishes back.
        assertEquals(3, titles(menu).size());
    }

    @Test
    public void pickingAnotherZoneLoadsThatZonesMenu() throws Exception {
        MainActivity main = launch();
        MenuFragment menu = menu(main);

        // Back closes the zone list; the next tap opens it again.
        main.findViewById(R.id.change_location_textview).performClick();
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.location_list_layout).getVisibility());
        main.findViewById(R.id.change_location_textview).performClick();
        final ListView zones = (ListView) main.findViewById(R.id.list);
        // The zone list holds four entries.
        waitFor(() -> zones.getAdapter() != null && zones.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.location_list_layout).getVisibility());
        assertEquals(View.VISIBLE, zones.getVisibility());
        Map<String, String> before = server.lastRequest("/menu/menu_details");
        // Position 2 is the third entry, HSR Layout, zone "3".
        zones.performItemClick(null, 2, 2);
        awaitMenuRequest(before);
        waitFor(() -> titles(menu).size() == 1);

        assertEquals("3", server.lastRequest("/menu/menu_details").get("dz_id"));
        // After a zone is chosen, the request sends ignore_dz "0".
        assertEquals("0", server.lastRequest("/menu/menu_details").get("ignore_dz"));
        // The choice is kept in the preferences and shown as the location label.
        assertEquals("3", CommonUtils.getPreference(main, ApiConstants.deliveryZoneIdKey, null));
        assertEquals("HSR Layout", menu.mChangeLocationView.getText().toString());
        assertEquals("[Paneer Tikka Bowl]", titles(menu).toString());
    }

    @Test
    public void aRecycledCardKeepsItsPictureWhenTheEarlierDishsImageArrivesLate() throws Exception {
        MainActivity main = launch();
        MenuFragment menu = menu(main);
        RecyclerView list = menu.mRecyclerView;
        MenuItemAdapter adapter = (MenuItemAdapter) list.getAdapter();
        // The card is first bound to item 0, Paneer Tikka Bowl, whose picture request is the one
        // answered late below.
        RecyclerView.ViewHolder card = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(card, 0);
        // Scrolled: the card now shows Chicken Biryani, whose picture loads.
        adapter.bindViewHolder(card, 1);
        ImageView image = (ImageView) card.itemView.findViewById(R.id.image);
        // Each poll advances the looper by 200 ms so the image load's callbacks run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null;
        });
        Bitmap biryani = ((BitmapDrawable) image.getDrawable()).getBitmap();

        // Then the answer to the Paneer Tikka Bowl request the card made before arrives.
        ImageLoader.ImageListener late = ReflectionHelpers.callConstructor(
                (Class<ImageLoader.ImageListener>) Class.forName("com.zaltenia.zaltenia.adapter.ImageLoadCallback"),
                ClassParameter.from(MenuItemAdapter.class, adapter), ClassParameter.from(int.class, 0),
                ClassParameter.from(MenuItemViewHolder.class, card));
        // The late listener is ImageLoadCallback, built by reflection with the adapter, position 0
        // and the card, as the first bind would have made it; the loader supplies its
        // ImageContainer.
        ImageLoader loader = RequestManager.getInstance(main).getImageLoader();
        // The late answer carries a new 4x4 bitmap for m1's picture URL and is marked as not
        // immediate.
        late.onResponse(loader.new ImageContainer(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                server.url() + "/img/m1.png", null, null), false);
        // The card, now bound to item 1, keeps Chicken Biryani's bitmap.
        assertSame(biryani, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void plusAndMinusOnTheCardsKeepTheOrderBarTotal() throws Exception {
        MainActivity main = launch();
        MenuFragment menu = menu(main);

        // Worked totals: 2 x 150 + 220 = 520 for 3 items; one Paneer off leaves 150 + 220 = 370;
        // Biryani off leaves 150; the last Paneer off empties the cart and hides the bar.
        click(card(menu, "Paneer Tikka Bowl"), R.id.plus_image, 2);
        click(card(menu, "Chicken Biryani"), R.id.plus_image, 1);
        assertEquals("2", text(card(menu, "Paneer Tikka Bowl"), R.id.count_pop_up));
        assertEquals("3 items 520", orderBar(menu));

        click(card(menu, "Paneer Tikka Bowl"), R.id.minus_image, 1);
        assertEquals("2 items 370", orderBar(menu));
        click(card(menu, "Chicken Biryani"), R.id.minus_image, 1);
        assertEquals("1 item 150", orderBar(menu));
        click(card(menu, "Paneer Tikka Bowl"), R.id.minus_image, 1);
        assertEquals("hidden", orderBar(menu));
    }

    @Test
    public void dishPopupShowsTheDetailsAndAddsToTheCart() throws Exception {
        MainActivity main = launch();
        MenuFragment menu = menu(main);

        // Tapping a card's picture opens the dish popup.
        card(menu, "Paneer Tikka Bowl").findViewById(R.id.image).performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        View window = popup.getContentView();
        assertEquals("Paneer Tikka Bowl", text(window, R.id.menu_name));
        assertEquals("Paneer, peppers, jeera rice, mint chutney", text(window, R.id.menu_details));
        assertEquals("Green Bowl", text(window, R.id.prepared_by));
        assertEquals("` 150", text(window, R.id.price));

        // Taps in the popup count in the cart as well: 2 x 150 = 300, shown on the order bar too.
        click(window, R.id.pop_up_plus_image, 2);
        assertEquals("2", text(window, R.id.pop_count));
        assertEquals("2 items 300", text(window, R.id.pop_up_total_items_textview));
        assertEquals("2 items 300", orderBar(menu));
        // Ordering from the dish popup closes it and opens the add-on popup with the same total.
        window.findViewById(R.id.pop_up_order_button).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertTrue(menu.addOnPopup.isShowing());
        assertEquals("2 items 300", text(menu.addOnPopup.getContentView(), R.id.pop_up_total_items_textview));
        // The card's count matches the two added in the popup.
        assertEquals("2", text(card(menu, "Paneer Tikka Bowl"), R.id.count_pop_up));
    }

    @Test
    public void addOnPopupOffersTheKitchensSidesAndClosingDropsThem() throws Exception {
        MainActivity main = launch();
        MenuFragment menu = menu(main);
        click(card(menu, "Paneer Tikka Bowl"), R.id.plus_image, 1);

        // Order sends the cart's menu ids, as a JSON array, with the add-on request.
        main.findViewById(R.id.order_button).performClick();
        waitFor(() -> menu.addOnAdapter != null && menu.addOnList.getAdapter() != null);
        assertTrue(menu.addOnPopup.isShowing());
        assertEquals("[\"m1\"]", server.lastRequest("/menu/list_add_on").get("menu_ids"));
        View popup = menu.addOnPopup.getContentView();
        ListView sides = (ListView) popup.findViewById(R.id.add_on_list);
        assertEquals(1, sides.getAdapter().getCount());
        // getView is called directly because the popup's list is not laid out.
        View jamun = sides.getAdapter().getView(0, null, sides);
        assertEquals("Gulab Jamun (2 pcs)", text(jamun, R.id.add_on_item_name));
        click(jamun, R.id.pop_up_plus_image, 2);
        assertEquals("2", text(jamun, R.id.add_on_item_count));
        // 270 = 150 for the dish + 2 x 60 for the sides.
        assertEquals("3 items 270", text(popup, R.id.pop_up_total_items_textview));

        // Cancel drops the sides: reopened, the popup shows only the dish again, "1 item 150".
        popup.findViewById(R.id.cancel_pop_up).performClick();
        assertFalse(menu.addOnPopup.isShowing());
        assertEquals(View.VISIBLE, menu.mOrderLayout.getVisibility());
        main.findViewById(R.id.order_button).performClick();
        assertEquals("1 item 150", text(menu.addOnPopup.getContentView(), R.id.pop_up_total_items_textview));
    }

    @Test
    public void orderGoesOnToTheMapOrToTheSavedAddresses() throws Exception {
        MainActivity main = launch();
        MenuFragment menu = menu(main);
        // Two Biryani at 220 make 440.
        click(card(menu, "Chicken Biryani"), R.id.plus_image, 2);

        main.findViewById(R.id.order_button).performClick();
        waitFor(() -> menu.addOnList.getAdapter() != null);
        // The one side offered with Biryani is Masala Chaas; one of it brings the order to 480 for
        // 3 items.
        View jamun = menu.addOnList.getAdapter().getView(0, null, menu.addOnList);
        assertEquals("Masala Chaas", text(jamun, R.id.add_on_item_name));
        click(jamun, R.id.pop_up_plus_image, 1);
        menu.addOnPopup.getContentView().findViewById(R.id.pop_up_order_button).performClick();
        idle();

        // With no point stored yet, ordering opens the map screen with quantity and amount as
        // arguments.
        Fragment map = top(main);
        assertTrue(String.valueOf(map), map instanceof MyLocationDemoFragment);
        assertEquals(3, map.getArguments().getInt("Total_Qty"));
        assertEquals(480f, map.getArguments().getFloat("Total_Amount"), 0);

        // The map screen stores the point the user settled on (no GoogleMap here: its geocoder callback is called).
        ((MyLocationDemoFragment) map).onAddressResult("12 Main Road", new com.google.android.gms.maps.model.LatLng(12.93, 77.62));
        // Back leaves the map as Up does: the side is dropped from the cart and the order bar.
        main.onBackPressed();
        idle();
        // The side is gone, and only the two Biryani at 440 remain.
        assertEquals("2 items 440", orderBar(menu));
        main.findViewById(R.id.order_button).performClick();
        waitFor(() -> menu.addOnPopup.isShowing());
        menu.addOnPopup.getContentView().findViewById(R.id.pop_up_order_button).performClick();
        idle();
        // With a point now stored, the same order path opens the saved addresses, carrying 440.
        Fragment saved = top(main);
        assertTrue(String.valueOf(saved), saved instanceof SavedAddressFragment);
        assertEquals(440f, saved.getArguments().getFloat("Total_Amount"), 0);
    }

    @Test
    public void gpsPromptOpensLocationSettingsAndTheMenuReloadsOnReturn() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both location providers off, the app prompts for GPS.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = launch();
        menu(main);

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS is disabled", shadowOf(prompt).getTitle().toString());
        // The positive button starts the location settings for a result.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings;
        // Other activities may have been started for a result first, so intents are taken until
        // the location settings one appears.
        do settings = shadowOf(main).getNextStartedActivityForResult().intent;
        while (!Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.getAction()));

        // GPS is enabled before the result arrives, so the return finds it on.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Map<String, String> before = server.lastRequest("/menu/menu_details");
        // Returning from settings makes the menu request again, for the Pulse category.
        shadowOf(main).receiveResult(settings, 0, null);
        awaitMenuRequest(before);
        assertEquals("pulse", server.lastRequest("/menu/menu_details").get("category"));
        menu(main);
    }

    @Test
    public void orderStockAndAddOnLimitsAndTheClosedZoneRefuse() throws Exception {
        MainActivity main = launch();
        MenuFragment menu = menu(main);

        // order limit of zone 1 is 10
        click(card(menu, "Chicken Biryani"), R.id.plus_image, 10);
        // Ten Biryani fill zone 1's limit of 10, so the Paneer tap is refused and the total stays
        // at 10 x 220 = 2200.
        click(card(menu, "Paneer Tikka Bowl"), R.id.plus_image, 1);
        assertEquals("You can order only 10 items", ShadowToast.getTextOfLatestToast());
        assertEquals("10 items 2200", orderBar(menu));

        // add-on limit: the config's order_limit, or 10 when the config gives none
        CommonUtils.addOnLimit = 0;
        main.findViewById(R.id.order_button).performClick();
        waitFor(() -> menu.addOnList.getAdapter() != null);
        View chaas = menu.addOnList.getAdapter().getView(0, null, menu.addOnList);
        // Eleven taps stop at 10, and the eleventh shows the toast.
        click(chaas, R.id.pop_up_plus_image, 11);
        assertEquals("10", text(chaas, R.id.add_on_item_count));
        assertEquals("You can order only 10 item", ShadowToast.getTextOfLatestToast());
        // Back closes the add-on popup.
        main.onBackPressed();
        assertFalse(menu.addOnPopup.isShowing());
        // Emptying the cart keeps the order limit from refusing the next dish.
        click(card(menu, "Chicken Biryani"), R.id.minus_image, 10);

        // stock: Mutton Rogan Josh has 8 left
        main.findViewById(R.id.delight_layout).performClick();
        waitFor(() -> titles(menu).contains("Mutton Rogan Josh"));
        // Nine taps against a stock of 8 stop at 8, with a toast.
        click(card(menu, "Mutton Rogan Josh"), R.id.plus_image, 9);
        assertEquals("Only 8 left in stock.", ShadowToast.getTextOfLatestToast());
        assertEquals("8", text(card(menu, "Mutton Rogan Josh"), R.id.count_pop_up));

        // closed zone: Whitefield's kitchen is closed, its cards take no orders
        main.findViewById(R.id.change_location_textview).performClick();
        final ListView zones = (ListView) main.findViewById(R.id.list);
        waitFor(() -> zones.getAdapter() != null && zones.getAdapter().getCount() == 4);
        // Position 3 is the fourth zone, Whitefield.
        zones.performItemClick(null, 3, 3);
        waitFor(() -> menu.mKitchenClosedLayout.getVisibility() == View.VISIBLE && menu.mRecyclerView.getVisibility() == View.VISIBLE);
        assertEquals("Kitchen closed", menu.kitchenClosedLabel.getText().toString());
        assertEquals("We are not cooking here yet, see you soon", menu.mKitchenClosedMessge.getText().toString());
        assertEquals("[Chicken Biryani]", titles(menu).toString());
        // Cards of a closed kitchen hide the frame holding the plus and minus buttons.
        assertEquals(View.GONE, card(menu, "Chicken Biryani").findViewById(R.id.rectangle_frame).getVisibility());
        assertEquals("hidden", orderBar(menu));
    }

    @Test
    public void outsideEveryZoneTheMenuShowsTheNoticeAndTakesNoOrders() throws Exception {
        // deviceAt places the device outside every zone before launch.
        deviceAt(13.5, 78.5);
        MainActivity main = launch();
        MenuFragment menu = menu(main);

        // Outside every zone, the menu is requested with ignore_dz "1".
        assertEquals("1", server.lastRequest("/menu/menu_details").get("ignore_dz"));
        assertEquals(View.VISIBLE, menu.outSideLayout.getVisibility());
        assertEquals(View.GONE, card(menu, "Chicken Biryani").findViewById(R.id.rectangle_frame).getVisibility());
        // A picture tap still opens the dish popup, with the notice in place of ordering; the
        // emotion icon closes the notice.
        card(menu, "Chicken Biryani").findViewById(R.id.image).performClick();
        View popup = latestPopup().getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.outside_delivery_layout).getVisibility());
        popup.findViewById(R.id.outside_delivery_emotion).performClick();
        assertEquals(View.GONE, popup.findViewById(R.id.outside_delivery_layout).getVisibility());
        // Back closes the dish popup.
        main.onBackPressed();

        // Tapping the notice on the menu hides it.
        menu.outSideLayout.performClick();
        assertEquals(View.GONE, menu.outSideLayout.getVisibility());
    }
}
