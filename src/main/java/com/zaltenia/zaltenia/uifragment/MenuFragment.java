/*
 * Shows the menu of the current delivery zone as a card list and lets the user switch between
 * three meal types (pulse, indulge, delight) by sliding an indicator image. It also switches zones
 * from a location list and starts checkout. onCreateView binds and measures the views, clears the
 * cart held in DazoApplication and requests the pulse menu; MenuDataCallback reports back, and
 * loadData and showItems split the items into an all list and a veg list and install the adapters.
 * The cart lives in the application object under "MenuMap", "Order_TotalQty" and "Order_Total".
 * onOrderChanged, syncMenuMap and onEvent keep those keys in step with the order bar label.
 * Checkout goes through hasAddOns to either the add-on popup, the saved-address screen or the map
 * screen.
 */
package com.zaltenia.zaltenia.uifragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.amitkumar.mylibrary.GpsHelper;
import com.example.amitkumar.mylibrary.LocationTracker;
import com.google.android.gms.maps.model.LatLng;
import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.adapter.AddOnListAdapter;
import com.zaltenia.zaltenia.adapter.LocationAdapter;
import com.zaltenia.zaltenia.adapter.MenuItemAdapter;
import com.zaltenia.zaltenia.components.AddressCallback;
import com.zaltenia.zaltenia.components.GetAddressAsyncTask;
import com.zaltenia.zaltenia.model.DeliveryZonesGson;
import com.zaltenia.zaltenia.model.LocationItem;
import com.zaltenia.zaltenia.model.MenuItem;
import com.zaltenia.zaltenia.model.MessageEvent;
import com.zaltenia.zaltenia.model.UserData;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.DividerItemDecoration;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.TimeOutService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick and one onItemClick serve every clickable view and list here, dispatching on view
 * id. The fragment hands itself to the activity as BackPressListener only while the location list
 * or the add-on popup is open, and clears it when they close.
 */
public class MenuFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AddressCallback,BackPressListener,OrderListener {

    @InjectView(R.id.card_list)
    RecyclerView mRecyclerView;
    @InjectView(R.id.floating_button_layout)
    RelativeLayout mOrderLayout;
    @InjectView(R.id.total_items_textview)
    TextView total_price_item;
    @InjectView(R.id.list)
    ListView mChangeLocationListView;
    @InjectView(R.id.change_location_textview)
    TextView mChangeLocationView;
    @InjectView(R.id.change_location_layout)
    RelativeLayout mChangeLocationLayout;
    @InjectView(R.id.order_button)
    Button mOrderButton;
    @InjectView(R.id.change_location_image)
    ImageView changeLocationImage;
    @InjectView(R.id.kitchen_closed_layout)
    FrameLayout mKitchenClosedLayout;
    @InjectView(R.id.kitchen_closed_message)
    TextView mKitchenClosedMessge;
    @InjectView(R.id.location_progress_bar)
    ProgressBar mLocationBar;
    @InjectView(R.id.location_list_layout)
    LinearLayout mChangeLocationlistLayout;
    @InjectView(R.id.card_progress)
    ProgressBar cardProgress;
    @InjectView(R.id.kitchen_closed_label)
    TextView kitchenClosedLabel;
    @InjectView(R.id.pulse)
    TextView pulse;
    @InjectView(R.id.delight)
    TextView delight;
    @InjectView(R.id.induldge)
    TextView induldge;
    @InjectView(R.id.meal_type_layout)
    RelativeLayout mealTypeLayout;
    @InjectView(R.id.indulge_view)
    View indulgeView;
    @InjectView(R.id.pulse_view)
    View pulseView;
    @InjectView(R.id.image)
    ImageView imageView;
    @InjectView(R.id.delight_view)
    View delightView;
    @InjectView(R.id.updating_soon)
    TextView updatingSoonTextView;
    @InjectView(R.id.indulge_layout)
    LinearLayout indulgeLayout;
    @InjectView(R.id.pulse_layout)
    LinearLayout pulseLayout;
    @InjectView(R.id.delight_layout)
    LinearLayout delightLayout;
    @InjectView(R.id.location_and_meal)
    LinearLayout locationAndMeal;
    @InjectView(R.id.outside_delivery_layout)
    RelativeLayout outSideLayout;
    @InjectView(R.id.outside_delivery_emotion)
    ImageView outSideLayoutCancel;
    @InjectView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Current zone: order limit, open state, closed texts, screen title and add-on partner ids.
     * showItems and hasAddOns dereference it without a null check, so both require a zone to be
     * loaded first.
     */
    DeliveryZonesGson deliveryZone;
    /**
     * Filled for the location list. onLocationSelected indexes into it with the tapped row
     * position, so it must stay in step with the list adapter's rows.
     */
    ArrayList<LocationItem> locationItems = new ArrayList<>();
    /**
     * Last cart quantity reported by onOrderChanged from the main list. loadMenuFromServer reads
     * it to decide whether the order bar stays visible while a new menu loads.
     */
    private int totalCount;
    LocationItem[] locations;
    ArrayList<MenuItem> allMenuItems;
    MenuItemAdapter allItemsAdapter;
    LocationAdapter locationAdapter;
    /**
     * These heights are measured once in onCreateView. The location bar height plus the meal-type
     * bar height becomes the list's top padding, so the first card starts below both bars instead
     * of under them.
     */
    int toolbarHeight;
    int locationLayoutHeight;
    int mealTypeHeight;
    /**
     * Per-meal-type caches filled by loadData. Each is null until its first load, and
     * onLocationSelected clears them. The meal-type clicks treat a null list like an empty one by
     * catching the NullPointerException and loading from the server.
     */
    ArrayList<MenuItem> indulgeItems;
    ArrayList<MenuItem> delightItems;
    ArrayList<MenuItem> vegPulseItems;
    ArrayList<MenuItem> vegDelightItems;
    ArrayList<MenuItem> vegIndulgeItems;
    ArrayList<MenuItem> pulseItems;
    /**
     * Source array that loadData copies from. loadData throws a NullPointerException if it runs
     * while this is still null.
     */
    MenuItem[] menuItems;
    MenuItem[] menuItemsCopy;
    /**
     * Remembers whether the indicator image last moved to indulge. animateToView uses it to
     * measure the delight offset from either the indulge layout or the pulse layout.
     */
    private boolean indulgeSelected;
    /**
     * When false, the indulge tab is hidden, the delight tab shows the indulge title, and tapping
     * delight loads indulge items instead of delight items.
     */
    boolean showDelight;
    private Toolbar toolbar;
    String address;
    private int lastTotalQty;
    private float lastTotalPrice;
    private DazoApplication app;
    /**
     * Kitchen ids saved in the "ZalteNia" preferences under the current zone id (cacheKey). A
     * non-null set routes checkout to the saved-address screen instead of the map screen.
     */
    private Set<String> savedKitchenIds;
    private SharedPreferences prefs;
    private String cacheKey;
    private MenuItemAdapter vegItemsAdapter;
    private ArrayAdapter searchAdapter;
    /**
     * Shared by getMenuIdsJson, addKitchenIdsFromMenu and hasAddOns. hasAddOns clears and refills
     * it on each call, and the other two only add to it.
     */
    private Set<String> kitchenIds = new HashSet<>();
    HidingScrollListener scrollListener;
    PopupWindow addOnPopup;
    AddOnListAdapter addOnAdapter;
    TextView popupTotalItemsView;
    ListView addOnList;
    UserData userData;
    MainActivity activity;

    /**
     * Slides the indicator image under the tapped meal-type layout with a 200 ms horizontal
     * TranslateAnimation. The end offset is worked out from the views' current x positions. For
     * example, moving to delight from pulse with delightLayout at x=400 and pulseLayout at x=100
     * gives a toXDelta of 400-100+10 = 310.
     */
    private void animateToView(View v){
        TranslateAnimation animation;
        if(v.getId()==R.id.delight_layout) {
            Logger.debug("MenuFragment","delight x "+delightView.getX()+"y"+delightView.getY()+"layout"+delightLayout.getX()+"x"+delightLayout.getY());
            if(indulgeSelected){
                indulgeSelected = false;
                animation = new TranslateAnimation(0,+(delightLayout.getX()-indulgeLayout.getX())+35,0,0);
            }
            else{
                indulgeSelected = false;
                animation = new TranslateAnimation(0,delightLayout.getX() - pulseLayout.getX()+10,0,0);
            }

        }
        else if(v.getId()==R.id.indulge_layout){
            indulgeSelected = true;
            Logger.debug("MenuFragment","delight x "+indulgeView.getX()+"y"+indulgeView.getY()+"layout"+indulgeLayout.getX()+"x"+indulgeLayout.getY());
            // The sign of the offset depends on whether the image currently lies to the right of
            // the tapped layout, so the slide goes left or right as needed.
            if(imageView.getX()>v.getX()){
                animation = new TranslateAnimation(0,-indulgeLayout.getX() + indulgeView.getX(),
                        0,0);}
            else{
                animation = new TranslateAnimation(0,indulgeLayout.getX() - indulgeView.getX(),
                        0,0);}
        }
        else {
            indulgeSelected = false;
            Logger.debug("MenuFragment","delight x "+pulseView.getX()+"y"+pulseView.getY()+"layout"+pulseLayout.getX()+"x"+pulseLayout.getY());
            animation = new TranslateAnimation(0,-imageView.getX()+pulseView.getX(),0,0);}

        // fillAfter keeps the image drawn at the end offset. A TranslateAnimation only moves the
        // drawing, so without it the image would jump back when the animation ends, while getX()
        // stays unchanged either way.
        animation.setDuration(200);
        animation.setFillAfter(true);
        Logger.debug("MenuFragment","Image x "+imageView.getX()+" y "+imageView.getY());
        Logger.debug("MenuFragment","pulse x "+delightView.getX() + " pulse y"+delightView.getY());
        // The listener receives this fragment and the target view and runs when the slide
        // finishes.
        animation.setAnimationListener(new ImageLayoutAnimationListener(this,v));
        imageView.startAnimation(animation);
    }

    /**
     * The parameter menuItems shadows the field; this.menuItems is the source array. Every element
     * is appended to the caller's list, and veg ones are also appended to vegItems, so passing a
     * meal type's cached lists fills that cache. Example: three items with only the second one veg
     * give menuItems of size 3 and vegItems of size 1. The lists are appended to, not replaced.
     */
    void loadData(ArrayList<MenuItem> menuItems, ArrayList<MenuItem> vegItems){
        Logger.debug("MenuFragment", "LoadData");
       for(int i=0;i<this.menuItems.length;i++)  {
           menuItems.add(this.menuItems[i]);
           if(this.menuItems[i].isIs_veg())
               vegItems.add(this.menuItems[i]);
       }

        showItems(menuItems, vegItems);
    }


    /**
     * With items present, it builds one adapter for all items and one for veg items, each with the
     * zone's order limit and the user's order options, plus the title list for search. It then
     * installs one adapter according to the "isVeg" preference. With an empty list it hides the
     * list and shows the updating-soon text, and leaves the adapters, including allItemsAdapter,
     * unchanged.
     */
    private void showItems(ArrayList<MenuItem> items, ArrayList<MenuItem> vegItems){
        if(!items.isEmpty()) {
            cardProgress.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            updatingSoonTextView.setVisibility(View.GONE);
            allItemsAdapter = new MenuItemAdapter(getActivity(), this, items);
            vegItemsAdapter = new MenuItemAdapter(getActivity(), this, vegItems);
            // The order limit arrives as a string; Integer.parseInt throws NumberFormatException
            // if it is not a plain integer.
            allItemsAdapter.setOrderLimit(Integer.parseInt(deliveryZone.getOrder_limit()));
            vegItemsAdapter.setOrderLimit(Integer.parseInt(deliveryZone.getOrder_limit()));
            // Titles come from the full list only, not the veg list, so the search dialog opened
            // from the fab offers every item whatever the veg setting.
            String[] itemTitles = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                itemTitles[i] = items.get(i).getTitle();
            }
            searchAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, itemTitles);
            // The first argument to setOrderOptions is true for a closed zone and false for an
            // open one. The other three come from userData, which must already be set.
            if (!deliveryZone.getIs_open()) {
                mChangeLocationListView.setVisibility(View.INVISIBLE);
                mChangeLocationlistLayout.setVisibility(View.INVISIBLE);
                mKitchenClosedLayout.setVisibility(View.VISIBLE);
                mealTypeLayout.setVisibility(View.GONE);
                mKitchenClosedMessge.setText(deliveryZone.getClosed_message());
                kitchenClosedLabel.setText(deliveryZone.getClosed_title());
                allItemsAdapter.setOrderOptions(true,userData.isOut_of_dz(),userData.is_user_allowed_to_transact(),
                        userData.getFailure_msg());
                vegItemsAdapter.setOrderOptions(true,userData.isOut_of_dz(),userData.is_user_allowed_to_transact(),
                        userData.getFailure_msg());
            } else {
                mKitchenClosedLayout.setVisibility(View.GONE);
                mealTypeLayout.setVisibility(View.VISIBLE);
                allItemsAdapter.setOrderOptions(false,userData.isOut_of_dz(),userData.is_user_allowed_to_transact(),
                        userData.getFailure_msg());
                vegItemsAdapter.setOrderOptions(false,userData.isOut_of_dz(),userData.is_user_allowed_to_transact(),
                        userData.getFailure_msg());
            }
            DazoApplication app = ((DazoApplication) getActivity().getApplication());
            allItemsAdapter.setApp(app);
            vegItemsAdapter.setApp(app);
            // This preference file "com.zaltenia" is separate from the "ZalteNia" file that holds
            // the saved kitchen ids.
            SharedPreferences preferences = activity.
                getSharedPreferences("com.zaltenia", Context.MODE_PRIVATE);
            // Only "yes" in any letter case selects the veg adapter; a missing key or any other
            // value shows all items.
            if (preferences.getString("isVeg", null) != null
                    && preferences.getString("isVeg", null).equalsIgnoreCase("yes")) {
                mRecyclerView.setAdapter(vegItemsAdapter);
            }
            else {
                mRecyclerView.setAdapter(allItemsAdapter);
            }
        }
        else {
            cardProgress.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            updatingSoonTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only these four views are wired here; onCreateView registers the meal-type views, the fab
     * and the location list.
     */
    private void setClickListeners() {
        changeLocationImage.setOnClickListener(this);
        mOrderButton.setOnClickListener(this);
        mChangeLocationLayout.setOnClickListener(this);
        mChangeLocationView.setOnClickListener(this);
    }

    /**
     * Calls after a menu load or a tab switch keep the tab bar matching showDelight. When delight
     * is hidden, the delight tab takes the indulge title from the string resources.
     */
    final void updateIndulgeVisibility() {
        if (!showDelight) {
            Logger.debug("MenuFragment", "gone");
            indulgeLayout.setVisibility(View.GONE);
            induldge.setVisibility(View.GONE);
            delight.setText(activity.getString(R.string.indulge_title));
        } else {
            Logger.debug("MenuFragment", "visible");
            indulgeLayout.setVisibility(View.VISIBLE);
            induldge.setVisibility(View.VISIBLE);
            delight.setText(activity.getString(R.string.delight_title));
        }
    }

    /**
     * Hides the floating order bar while the popup is up. The label starts from the stored totals
     * and is then kept current by onOrderChanged with isFromPopUp set.
     */
    private void showAddOnPopUp(){
        Logger.info("MenuFragment","Show popUp");
        mOrderLayout.setVisibility(View.INVISIBLE);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.add_on_pop_window, null,false);
        addOnList = (ListView)popupView.findViewById(R.id.add_on_list);
        Button popUpOrderButton = (Button)popupView.findViewById(R.id.pop_up_order_button);
        ImageView cancelPopUp = (ImageView)popupView.findViewById(R.id.cancel_pop_up);
        TextView headerTextView = (TextView)popupView.findViewById(R.id.pop_header_textview);
        TextView addSides = (TextView)popupView.findViewById(R.id.add_sides);
        LinearLayout popupCancelLayout = (LinearLayout)popupView.findViewById(R.id.cancel_pop_up_layout);
        addSides.setTypeface(activity.getKarlaTypeface("regular"));
        headerTextView.setTypeface(activity.getKarlaTypeface("bold"));
        popUpOrderButton.setTypeface(activity.getKarlaTypeface("bold"));
        popupTotalItemsView = (TextView)popupView.findViewById(R.id.pop_up_total_items_textview);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
        popupTotalItemsView.setTypeface(font);
        // The label starts from the stored totals, and each count defaults to 0 when its key is
        // null. The amount is cast to int, so it is truncated: 249.9 shows as 249.
        int qty = 0;
        float amt = 0;
        if (app != null) {
            if (app.getValue("Order_TotalQty") != null) {
                qty = (int) app.getValue("Order_TotalQty");
            }

            if (app.getValue("Order_Total") != null) {
                amt = (float) app.getValue("Order_Total");
            }
            if (qty == 1)
                popupTotalItemsView.setText(qty + " " + activity.getString(R.string.item) + " " + (int) amt);
            else if (lastTotalQty > 1)
                popupTotalItemsView.setText(qty + " " + activity.getString(R.string.items) + " " + (int) amt);
        }

        final ProgressBar bar = (ProgressBar)popupView.findViewById(R.id.add_on_progress);
        popUpOrderButton.setOnClickListener(this);
        cancelPopUp.setOnClickListener(this);
        popupCancelLayout.setOnClickListener(this);
        addOnList.setOnItemClickListener(this);
        // The popup covers the whole display in pixels. Its inner layout's width is set 50 px
        // narrower than the display, which leaves a margin around the content.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        LinearLayout popupLayout = (LinearLayout)popupView.findViewById(R.id.pop_up_window);
        ViewGroup.LayoutParams params = popupLayout.getLayoutParams();
        params.width = width-50;
            // The last argument false creates the popup as non-focusable.
            addOnPopup = new PopupWindow(popupView, width, height, false);
        addOnPopup.setAnimationStyle(R.style.Animation_slide);
        // Showing is posted to the fragment view's message queue, so it runs after the current
        // click handling has returned. ShowPopupRunnable gets the fragment and the popup view.
        getView().post(new ShowPopupRunnable(this, popupView));
        // On dismiss the listener gets this fragment. The cancel and back paths call syncMenuMap
        // themselves before dismissing.
        addOnPopup.setOnDismissListener(new OrderLayoutDismissListener(this));
        // The add-on request sends the menu ids of the cart, built by getMenuIdsJson.
        ApiClient.fetchAddOns(getActivity(),getMenuIdsJson(),new AddOnLoadCallback(this,bar));
    }

    /**
     * The location list is requested from the server each time the list is opened;
     * LocationListCallback receives the result.
     */
    private void fetchLocation(){
        ApiClient.fetchZoneLocations(getActivity(),new LocationListCallback(this));
    }

    /**
     * Returns a JSON array string of the distinct menu ids in the cart's MenuMap. A HashSet
     * removes duplicates, so order is not kept: entries with menu ids m1, m1, m2 give two
     * elements. As a side effect it adds each entry's kitchen id to kitchenIds. Any exception,
     * such as a failed cast, is logged and yields an empty or partial array; no cart gives "[]".
     */
    private String getMenuIdsJson() {
        JSONArray array = new JSONArray();
        Set<String> menuIds = new HashSet<>();
        DazoApplication app = (DazoApplication) getActivity().getApplication();
        if (app != null) {
            try {
                if (app.getValue("MenuMap") != null) {
                    HashMap<String, com.zaltenia.zaltenia.model.MenuItem> menuMap =
                            (HashMap<String, com.zaltenia.zaltenia.model.MenuItem>) app.getValue("MenuMap");
                    for (String k : menuMap.keySet()) {
                        MenuItem item = menuMap.get(k);
                        menuIds.add(item.getMenu_id());
                        kitchenIds.add(item.getKitchen_id());
                    }
                }
            } catch (Exception e) {
                Logger.info("MenuFragment", "^^^^" + e.getLocalizedMessage() + "---" +
                        e.getMessage());
                e.printStackTrace();
            }
        }
        for(String s:menuIds){
            array.put(s);
        }
        Logger.info("check", "inisde the kitecjen_id " + array.toString());
        return array.toString();
    }

    /**
     * Adds each cart entry's kitchen id to kitchenIds without clearing it first; callers clear the
     * set when they want only the cart's kitchens. Exceptions are logged and leave the set partly
     * filled.
     */
    private void addKitchenIdsFromMenu(){
        DazoApplication app = (DazoApplication) getActivity().getApplication();
        if (app != null) {
            try {
                if (app.getValue("MenuMap") != null) {
                    HashMap<String, MenuItem> menuMap =
                            (HashMap<String, MenuItem>) app.getValue("MenuMap");
                    for (String k : menuMap.keySet()) {
                        MenuItem item = menuMap.get(k);
                        kitchenIds.add(item.getKitchen_id());
                    }
                }
            } catch (Exception e) {
                Logger.info("MenuFragment", "^^^^" + e.getLocalizedMessage() + "---" +
                        e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Strips add-on entries from the cart and recomputes the totals from what remains. Removal
     * goes through the iterator, which avoids a ConcurrentModificationException while walking the
     * key set. The discount price is used when it is non-null, otherwise the price. Example: qty 2
     * at "120" with no discount, plus qty 1 at "200" with discount "150", gives qty 3 and total
     * 390. A price string that is not a number throws NumberFormatException.
     */
    private void syncMenuMap() {
        int qty = 0;
        float amt = 0;
        if (app != null) {
            HashMap<String, MenuItem> menuMap = null;
            if (app.getValue("MenuMap") != null)
                menuMap = (HashMap<String, MenuItem>) app.getValue("MenuMap");
            if (menuMap != null) {
                Iterator<String> iter = menuMap.keySet().iterator();
                while (iter.hasNext()) {
                    MenuItem item = menuMap.get(iter.next());
                    if (item.isIs_add_on()) {
                        iter.remove();
                    } else {
                        qty += item.getOrderedQty();
                        if (item.getDiscount_price() == null) {
                            float price = Float.parseFloat(item.getPrice());
                            amt += item.getOrderedQty() * price;
                        } else {
                            float price = Float.parseFloat(item.getDiscount_price());
                            amt += item.getOrderedQty() * price;
                        }
                    }
                }
                Logger.info("MenuFragment", "changeQty after menuMap size " + menuMap.size());
                // Results are written back only when a map existed; with no MenuMap the stored
                // totals stay as they were.
                app.putValue("MenuMap", menuMap);
                app.putValue("Order_TotalQty", qty);
                app.putValue("Order_Total", amt);
            }
        }
    }

    /**
     * Opens the saved-address screen with the stored cart totals, each defaulting to 0 when its
     * key is null. The host activity must be a MainActivity for the cast to succeed.
     */
    private void openSavedAddress(){
        int qty = 0;
        float amt = 0;
        if (app != null) {
            if (app.getValue("Order_TotalQty") != null)
                qty = (int) app.getValue("Order_TotalQty");

            if (app.getValue("Order_Total") != null)
                amt = (float) app.getValue("Order_Total");
            ((MainActivity)getActivity()).launchSavedAddress(qty, amt);
        }
    }

    /**
     * Reads the allowed location providers from secure settings and, on the checked condition,
     * shows a Yes/No dialog. Both button listeners receive this fragment.
     */
    private void checkGpsEnabled(){
        String provider = Settings.Secure.getString(
                activity.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (provider.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Do you want to enable GPS")
                    .setTitle("GPS is disabled")
                    .setPositiveButton("Yes",new LocationSettingsDialogListener(this))
                    .setNegativeButton("No",new CancelDialogListener(this));


            AlertDialog alertDialog = builder.create();

            // show it
            alertDialog.show();
        }
    }

    /**
     * Same checkout route as the order button but without the user-permission check. The route is
     * tested in this order: add-ons present opens the popup and claims the back key, then saved
     * kitchen ids for the current zone open the saved-address screen, otherwise the map screen.
     */
    @Override
    public void onCheckout() {
        if(!AppUtils.isNetworkAvailable(activity))
            AppUtils.showNoNetworkDialog(activity,"No Network","check network connectivity or please try again later");
        else {
            cacheKey = CommonUtils.getPreference(getActivity().getApplicationContext(),
                    ApiConstants.deliveryZoneIdKey, null);
            prefs = activity.getApplicationContext().getSharedPreferences(
                    "ZalteNia", Context.MODE_PRIVATE);

            savedKitchenIds = prefs.getStringSet(cacheKey, null);
            if (hasAddOns()) {
                showAddOnPopUp();
                activity.setBackPressListener(this);
            } else if (savedKitchenIds != null) {
                openSavedAddress();
            } else {
                openOrderScreen();
            }
        }
    }

    /**
     * Switches to the location at index, which must be a valid position in locationItems. It
     * stores that location's zone id as the delivery zone, resets every total, clears the cart and
     * the meal-type caches, then reloads pulse with keepSavedZone set, which sends "0". The tab
     * indicators are all shown again before the reload.
     */
    public void onLocationSelected(int index) {
        CommonUtils.savePreference(getActivity().getApplicationContext(), ApiConstants.deliveryZoneIdKey,
                locationItems.get(index).getDz_id());
        locationAdapter.notifyDataSetChanged();
        totalCount = 0;
        lastTotalPrice = 0;
        lastTotalQty = 0;
        clearCart();
        indulgeView.setVisibility(View.VISIBLE);
        delightView.setVisibility(View.VISIBLE);
        if(pulseItems!=null)pulseItems.clear();
        if(delightItems!=null)delightItems.clear();
        if(indulgeItems!=null)indulgeItems.clear();
        loadMenuFromServer(true,activity.getString(R.string.pulse));
        // With this flag set, onAddressResult and onResume show the zone's screen title instead
        // of a GPS address, which fits a zone picked by hand.
        CommonUtils.isZoneChosen = true;
        address = null;
        Logger.debug("MenuFragment", "image x" + imageView.getX() + "pulse x" + pulseLayout.getX());
        // The indicator is slid back only when it is not already at pulse, so no animation runs on
        // a location change made from the pulse tab.
        if (imageView.getX() != pulseLayout.getX()) {
            animateToView(pulseLayout);
        }
        cardProgress.setVisibility(View.VISIBLE);
       mChangeLocationListView.setVisibility(View.INVISIBLE);
        mChangeLocationlistLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Popup changes only rewrite the popup label. Main-list changes close the location list, show
     * or hide the order bar and reset the list padding. Both paths store the totals in the fields
     * and in the application object. Example: qty 3 at 449.5 shows "3 <items> 449", because the
     * price is truncated to int.
     */
    @Override
    public void onOrderChanged(int qty,float price,boolean isFromPopUp) {
        if(isFromPopUp){
            if (qty == 1)
                popupTotalItemsView.setText(qty +" " + activity.getString(R.string.item) + " " + (int) price);
            else
                popupTotalItemsView.setText(qty+" " + activity.getString(R.string.items) + " " + (int) price);
        }
        else {
            mChangeLocationListView.setVisibility(View.INVISIBLE);
            mChangeLocationlistLayout.setVisibility(View.INVISIBLE);
            totalCount = qty;
            Logger.debug("TAG", "Total count" + qty);
            if (totalCount > 0) {
                mOrderLayout.setVisibility(View.VISIBLE);
                // The top padding keeps the first card below the location and meal-type bars; the
                // bottom padding equal to the order bar's height keeps the last card from sitting
                // under the bar.
                int paddingToAddToList = mChangeLocationLayout.getMeasuredHeight() + mealTypeLayout.getMeasuredHeight();
                int paddingToAdd = mOrderLayout.getMeasuredHeight();
                mRecyclerView.setPadding(0, paddingToAddToList, 0, paddingToAdd);
                Logger.debug("MenuFragment", "price" + price);
                if (qty == 1)
                    total_price_item.setText(qty+" " + activity.getString(R.string.item) + " " + (int) price);
                else

                    total_price_item.setText(qty+" " + activity.getString(R.string.items) + " " + (int) price);

            } else {
                mOrderLayout.setVisibility(View.GONE);
                int paddingToAdd = mChangeLocationLayout.getMeasuredHeight() + mealTypeLayout.getMeasuredHeight();
                mRecyclerView.setPadding(0, paddingToAdd, 0, 0);
            }
        }
        lastTotalPrice = price;
        lastTotalQty = qty;
        // app is assigned in onCreateView, so an order change reported before that would throw a
        // NullPointerException here.
        app.putValue("Order_TotalQty", qty);
        app.putValue("Order_Total", price);
    }
    /**
     * Sends one meal-choice event, with the type as its only attribute, to three trackers. Any
     * exception, including a failed MainActivity cast, is printed and swallowed, so tracking never
     * interrupts the tab switch.
     */
    public void trackMealChoice(String type) {
        JSONObject object = new JSONObject();
        try {
            Map<String, String> attributes = new HashMap<>();
            attributes.put("meal_type", type);
            object.put("meal_type", type);
            Leanplum.track("action_choose_meal", attributes);
            ((MainActivity) getActivity()).trackLocalyticsEvent("action_choose_meal", attributes);
            ((MainActivity) getActivity()).trackEvent("action_choose_meal", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddressResult(String formattedAddress, LatLng coordinates) {
        Logger.info("MenuFragment", "Address " + formattedAddress);
        if ((formattedAddress == null || formattedAddress.equalsIgnoreCase("Error")) || CommonUtils.isZoneChosen) {
            if (deliveryZone != null) {
                mChangeLocationView.setText(deliveryZone.getScreen_title());
            }
        }
        else {
            address = formattedAddress;
            mChangeLocationView.setText(formattedAddress);
        }
    }

    /**
     * Refreshes the tab bar and the order bar first, then shows the card spinner and requests the
     * mealType menu. MenuDataCallback gets both arguments back so the reply can be filed under the
     * right meal type.
     */
    public void loadMenuFromServer(boolean keepSavedZone,String mealType){
        updateIndulgeVisibility();
        if (totalCount > 0) {
            mOrderLayout.setVisibility(View.VISIBLE);
        } else mOrderLayout.setVisibility(View.GONE);
        // the request flag is "0" when keepSavedZone is set, "1" otherwise
        String forceString = "1";
        if(keepSavedZone)
            forceString="0";
        cardProgress.setVisibility(View.VISIBLE);
        ApiClient.fetchMenu(getActivity(),new MenuDataCallback(this,keepSavedZone,mealType),
                forceString,mealType);
    }

    /**
     * After init the known cart keys are set to null. Readers test for null before casting,
     * so null means an empty cart.
     */
    public void clearCart(){
        // init runs before the keys are set to null. The delivery address and current order id are
        // dropped as well, so checkout starts fresh.
        DazoApplication app = (DazoApplication) getActivity().getApplication();
        app.init();
        app.putValue("Order_TotalQty",null);
        app.putValue("Order_Total", null);
        Logger.info("MenuFragment","Main set menu map null");
        app.putValue("MenuMap",null);
        app.putValue("DeliveryAddress",null);
        app.putValue("CurrentOrderId",null);
    }

    // true when a kitchen of an add-on partner is already among the cart's kitchens
    public boolean hasAddOns(){
        // The set is cleared first so that ids left by getMenuIdsJson or by an earlier call do
        // not count as cart kitchens.
        kitchenIds.clear();
        // The kitchen ids come from the current MenuMap only.
        addKitchenIdsFromMenu();
        String addOnPartners = deliveryZone.getAdds_on_partner();
        Logger.info("MenuFragment", "inisde the get_is " + addOnPartners);
        for (String s : kitchenIds) {
            Logger.info("MenuFragment", "inisde the " + s);
        }
        // Partner ids are split on commas without trimming, so " k1" and "k1" count as different.
        // Set.add returns false for an id already present. Example: cart kitchens {k1} and
        // partners "k2,k1": k2 is added (true), k1 is not (false), so the method returns true.
        // Partner ids added on the way stay in kitchenIds. A null or empty partner string returns
        // false.
        if (addOnPartners != null && !addOnPartners.isEmpty()) {
            String[] array = addOnPartners.split(",");
            Logger.info("MenuFragment", "inisde the get_is  " + array.length);
            for (int i = 0; i < array.length; i++) {
                Logger.info("MenuFragment", "inisde the " + array[i]);
                boolean check = kitchenIds.add(array[i]);
                Logger.info("MenuFragment", "inisde the " + check);
                if (!check)
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Logger.debug("MenuFragment", "backPress");
        // With the popup open, back first removes add-on entries from the cart and recomputes the
        // totals, then dismisses the popup.
        if (addOnPopup != null) {
            syncMenuMap();
            addOnPopup.dismiss();
        }

        // Back also closes the location list and restores whichever of the closed-kitchen layout
        // and the meal-type bar matches the zone's open state. The fragment then releases the back
        // key.
        if (mChangeLocationlistLayout.getVisibility() == View.VISIBLE) {
            Logger.debug("MenuFragment", "Change location is visible");
            mChangeLocationListView.setVisibility(View.INVISIBLE);
            mChangeLocationlistLayout.setVisibility(View.GONE);
        }
        if (deliveryZone != null){
            if (deliveryZone.getIs_open()) {
                mKitchenClosedLayout.setVisibility(View.GONE);
                mealTypeLayout.setVisibility(View.VISIBLE);
            } else {
                mKitchenClosedLayout.setVisibility(View.VISIBLE);
                mealTypeLayout.setVisibility(View.GONE);
            }
        }
        activity.setBackPressListener(null);
    }

    /**
     * Opens the map screen with the stored cart totals, each defaulting to 0; nothing opens when
     * app is null.
     */
    public void openOrderScreen(){
        int qty = 0;
        float amt = 0;
        if (app != null) {
            if (app.getValue("Order_TotalQty") != null)
                qty = (int) app.getValue("Order_TotalQty");

            if (app.getValue("Order_Total") != null)
                amt = (float) app.getValue("Order_Total");
            ((MainActivity)getActivity()).launchMapScreen(qty, amt);
        }
    }

    /**
     * When the scroll listener reports the location bar visible, the top padding covers both bars;
     * otherwise it covers only the meal-type bar. Example: bars of 120 and 90 px give 210 px or 90
     * px.
     */
    public void updateRecyclerPadding(){
        if(scrollListener.getVisible()) {
            int paddingToAdd = locationLayoutHeight + mealTypeHeight;
            mRecyclerView.setPadding(0, paddingToAdd, 0, 0);
        }
        else {
            mRecyclerView.setPadding(0,mealTypeHeight,0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result can arrive after the fragment has been detached; without this check activity
        // and getActivity() could be stale or null.
        if(!isAdded())return;
        switch (requestCode) {
            // Request code 0: when the providers check passes, it reads the location again, starts
            // the address lookup, marks the zone as not chosen by hand and reloads pulse with
            // keepSavedZone false, which sends "1".
            case 0:
                Logger.info("MenuFragment", "onActivityResult");
                if (!Settings.Secure.getString(activity.getContentResolver(),
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
                        .equals("")) {
                    GpsHelper.init(getActivity());
                    LocationTracker tracker = new LocationTracker(getActivity());
                    LatLng coordinates = new LatLng(tracker.latitude, tracker.longitude);
                    GetAddressAsyncTask task = new GetAddressAsyncTask(activity, this);
                    task.execute(coordinates);
                    CommonUtils.isZoneChosen = false;
                    loadMenuFromServer(CommonUtils.isZoneChosen,activity.getString(R.string.pulse));
                }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity)activity;
        this.activity.setBackPressListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_pop_up_layout:
            case R.id.cancel_pop_up:
                // Cancelling the popup strips add-on entries from the cart before dismissing, the
                // same as back.
                syncMenuMap();
                addOnPopup.dismiss();
                break;
            // Unlike onCheckout, this route picks the saved-address screen when a delivery address
            // is already stored.
            case R.id.pop_up_order_button:
                // savedKitchenIds is refreshed here, but the route below tests only for a stored
                // DeliveryAddress.
                addOnPopup.dismiss();
                cacheKey = CommonUtils.getPreference(getActivity().getApplicationContext(),
                        ApiConstants.deliveryZoneIdKey, null);
                prefs = activity.getSharedPreferences(
                        "ZalteNia", Context.MODE_PRIVATE);

                savedKitchenIds = prefs.getStringSet(cacheKey, null);
                if (app.getValue("DeliveryAddress") != null) {
                    openSavedAddress();
                } else openOrderScreen();
                break;
            case R.id.location_list_layout:
            case R.id.change_location_layout:
            case R.id.change_location_textview:
            case R.id.change_location_image:
                // An invisible list counts as closed. Opening it hides the closed-kitchen layout
                // and the meal-type bar, shows the spinner, requests locations and claims the back
                // key. Closing it reverses those steps according to the zone's open state.
                if (mChangeLocationListView.getVisibility() == View.INVISIBLE) {
                    mKitchenClosedLayout.setVisibility(View.GONE);
                    mChangeLocationListView.setVisibility(View.VISIBLE);
                    mChangeLocationlistLayout.setVisibility(View.VISIBLE);
                    mLocationBar.setVisibility(View.VISIBLE);
                    mealTypeLayout.setVisibility(View.GONE);
                    fetchLocation();
                    mLocationBar.setVisibility(View.VISIBLE);
                   activity.setBackPressListener(this);
                } else {
                    mChangeLocationListView.setVisibility(View.INVISIBLE);
                    mealTypeLayout.setVisibility(View.VISIBLE);
                    mChangeLocationlistLayout.setVisibility(View.INVISIBLE);
                    if (deliveryZone != null){
                        if (deliveryZone.getIs_open()) {
                            mKitchenClosedLayout.setVisibility(View.GONE);
                            mealTypeLayout.setVisibility(View.VISIBLE);
                        } else {
                            mKitchenClosedLayout.setVisibility(View.VISIBLE);
                            mealTypeLayout.setVisibility(View.GONE);
                        }
                    }
                    activity.setBackPressListener(null);
                }
                break;
            case R.id.pulse_layout:
            case R.id.pulse_view:
                trackMealChoice("pulse");
                Logger.debug("MenuFragment","pulse");
                indulgeView.setVisibility(View.VISIBLE);
                delightView.setVisibility(View.VISIBLE);
                // Nothing reloads if the indicator already sits under pulse. Otherwise the cached
                // list is shown when non-empty, and the server is asked when it is empty or still
                // null.
                if (imageView.getX() != pulseView.getX()) {
                    animateToView(pulseLayout);
                    try {
                        if (pulseItems.isEmpty()) {

                            Logger.debug("MenuFragment","from server");
                            loadMenuFromServer(CommonUtils.isZoneChosen,activity.getString(R.string.pulse));
                            updateRecyclerPadding();
                        } else {
                            Logger.debug("MenuFragment","from list "+pulseItems.size());
                            updateIndulgeVisibility();
                            showItems(pulseItems,vegPulseItems);
                            updateRecyclerPadding();
                        }

                    } catch (NullPointerException e) {
                        loadMenuFromServer(CommonUtils.isZoneChosen,activity.getString(R.string.pulse));
                        updateRecyclerPadding();
                    }
                }
                break;
            case R.id.indulge_layout:
            case R.id.indulge_view:
                // Indulge hides its own indicator view while the other two stay shown; delight
                // does the same for itself below.
                trackMealChoice("indulge");
                Logger.debug("MenuFragment","indludge");
                pulseView.setVisibility(View.VISIBLE);
                delightView.setVisibility(View.VISIBLE);
                indulgeView.setVisibility(View.GONE);
                if (imageView.getX() != indulgeView.getX()) {
                    animateToView(indulgeLayout);

                    try {
                        if (indulgeItems.isEmpty()) {
                            Logger.debug("MenuFragment","from server");
                            loadMenuFromServer(CommonUtils.isZoneChosen,activity.getString(R.string.indulge));
                            updateRecyclerPadding();
                        } else {
                            Logger.debug("MenuFragment","from list");
                            updateIndulgeVisibility();
                            showItems(indulgeItems,vegIndulgeItems);
                            updateRecyclerPadding();
                        }
                    } catch (NullPointerException e) {
                        loadMenuFromServer(CommonUtils.isZoneChosen,activity.getString(R.string.indulge));
                        updateRecyclerPadding();
                    }
                }
                break;
            case R.id.delight_layout:
            case R.id.delight_view:
                trackMealChoice("delight");
                Logger.debug("MenuFragment","delight");
                pulseView.setVisibility(View.VISIBLE);
                indulgeView.setVisibility(View.VISIBLE);
                delightView.setVisibility(View.GONE);
                if (imageView.getX() != delightView.getX()) {
                   animateToView(delightLayout);
                    try {
                        // When showDelight is false the delight tab serves indulge items, from the
                        // cache or the server, to match the indulge title that
                        // updateIndulgeVisibility puts on it.
                        if (showDelight) {
                            if (delightItems.isEmpty()) {
                                Logger.debug("MenuFragment","from server");
                                loadMenuFromServer(CommonUtils.isZoneChosen,activity.getString(R.string.delight));
                                updateRecyclerPadding();
                            } else {
                                Logger.debug("MenuFragment","from list");
                                updateIndulgeVisibility();
                                showItems(delightItems,vegDelightItems);
                                updateRecyclerPadding();
                            }
                        } else {
                            if (indulgeItems.isEmpty()) {
                                Logger.debug("MenuFragment","from server");
                                loadMenuFromServer(CommonUtils.isZoneChosen,activity.getString(R.string.indulge));
                                updateRecyclerPadding();
                            } else {
                                Logger.debug("MenuFragment","from list");

                                updateIndulgeVisibility();
                                showItems(indulgeItems,vegIndulgeItems);
                                updateRecyclerPadding();
                            }
                        }
                    } catch (NullPointerException e) {
                        if(showDelight) {
                            loadMenuFromServer(CommonUtils.isZoneChosen,activity.getString(R.string.delight));
                        }
                            else {
                            loadMenuFromServer(CommonUtils.isZoneChosen,activity.getString(R.string.indulge));
                        }
                        updateRecyclerPadding();
                        }
                    }
                break;
            // Order button checks, in order: network, then the user's permission to transact,
            // which shows the failure message when it is false, then the same add-on,
            // saved-address and map route as onCheckout.
            case R.id.order_button:
                cacheKey = CommonUtils.getPreference(getActivity().getApplicationContext(),
                        ApiConstants.deliveryZoneIdKey, null);
                prefs = activity.getSharedPreferences(
                        "ZalteNia", Context.MODE_PRIVATE);

                savedKitchenIds = prefs.getStringSet(cacheKey, null);

               if(!AppUtils.isNetworkAvailable(activity)){
                    AppUtils.showNoNetworkDialog(activity,"No Network",
                            "check network connectivity or please tryagain later");
                }
                else {
                   Logger.info("MenuFragment", "use user allow " + userData.is_user_allowed_to_transact());
                  if(!userData.is_user_allowed_to_transact()){
                      AppUtils.showMessageDialog(activity,"",userData.getFailure_msg());
                  }
                   else {
                      if (hasAddOns()) {

                          showAddOnPopUp();
                          activity.setBackPressListener(this);
                      } else if (savedKitchenIds != null) {
                          openSavedAddress();
                      } else {
                          openOrderScreen();
                      }

                  }
                }
                break;
            case R.id.fab:
                // The fab slides 144 px down while the search dialog is open; FabSlideInListener
                // brings it back when the dialog is cancelled.
                ObjectAnimator animation = ObjectAnimator.ofFloat(fab, "translationY", 0, 144);
                animation.setDuration(200);
                animation.start();
                AlertDialog.Builder alerDialogue = new
                        AlertDialog.Builder(getActivity());
                LayoutInflater inflater =
                        getActivity().getLayoutInflater();
                View view = inflater.inflate(R.layout.filter_dialog,null);
                alerDialogue.setView(view);
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView)view.findViewById(
                        R.id.filter_text);
                autoCompleteTextView.setAdapter(searchAdapter);
                // Suggestions appear only after two typed characters, matched against the titles
                // built in showItems. searchAdapter is null until the first non-empty menu has
                // been shown.
                autoCompleteTextView.setThreshold(2);
                autoCompleteTextView.addTextChangedListener(new FilterTextWatcher(this));
                AlertDialog alertDialog = alerDialogue.create();
                alertDialog.setOnCancelListener(new FabSlideInListener(this));
                alertDialog.show();
                // The editor-action listener gets the dialog, so it can close the dialog itself.
                autoCompleteTextView.setOnEditorActionListener(new DialogDismissEditorListener(this,alertDialog));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_fragment, container, false);
        // Injection must come first, because every later step here uses the bound views.
        ButterKnife.inject(this, view);
        setClickListeners();
        // The address lookup for the current GPS position starts right away; its result reaches
        // onAddressResult.
        checkGpsEnabled();
        GpsHelper.init(getActivity());
        LocationTracker tracker = new LocationTracker(getActivity());
        LatLng coordinates = new LatLng(tracker.latitude, tracker.longitude);
        GetAddressAsyncTask task = new GetAddressAsyncTask(activity, this);
        task.execute(coordinates);
        com.crittercism.app.Crittercism.leaveBreadcrumb("MenuFragment");
        indulgeLayout.setOnClickListener(this);
        pulseLayout.setOnClickListener(this);
        delightLayout.setOnClickListener(this);
        // app is assigned here. syncMenuMap, onOrderChanged and the open-screen methods rely on
        // it.
        app = (DazoApplication) getActivity().getApplication();
        Logger.info("MenuFragment", "OnCreateView");
        toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mChangeLocationView.setTypeface(activity.getKarlaTypeface("regular"));
        kitchenClosedLabel.setTypeface(activity.getKarlaTypeface("regular"));
        mKitchenClosedMessge.setTypeface(activity.getKarlaTypeface("regular"));

        mOrderButton.setTypeface(activity.getKarlaTypeface("bold"));
        total_price_item.setTypeface(activity.getKarlaTypeface("regular"));
        updatingSoonTextView.setTypeface(activity.getKarlaTypeface("regular"));
        induldge.setTypeface(activity.getKarlaTypeface("regular"));
        pulse.setTypeface(activity.getKarlaTypeface("regular"));
        delight.setTypeface(activity.getKarlaTypeface("regular"));
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
        total_price_item.setTypeface(font);
        indulgeView.setOnClickListener(this);
        pulseView.setOnClickListener(this);
        delightView.setOnClickListener(this);
        fab.setOnClickListener(this);
        // The views are measured before any layout pass so that their heights exist now. Those
        // heights drive the initial top padding and updateRecyclerPadding.
        mChangeLocationLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mealTypeLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toolbar.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mOrderLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toolbarHeight = toolbar.getMeasuredHeight();
        locationLayoutHeight = mChangeLocationLayout.getMeasuredHeight();
        mealTypeHeight = mealTypeLayout.getMeasuredHeight();
        int paddingToAdd = locationLayoutHeight + mealTypeHeight;
        mRecyclerView.setPadding(0, paddingToAdd, 0, 0);
        outSideLayout.setOnClickListener(new HideOutsideLayoutListener(this));
        scrollListener = new LocationBarScrollListener(this);
        // The scroll listener is also what updateRecyclerPadding asks whether the location bar is
        // visible.
        mRecyclerView.setOnScrollListener(scrollListener);
        mChangeLocationlistLayout.setOnClickListener(this);
        mChangeLocationListView.setOnItemClickListener(this);
        activity.startService(new Intent(activity, TimeOutService.class));
        // Each new view starts with an empty cart and a GPS-based zone, then requests the pulse
        // menu with keepSavedZone false, which sends "1".
        clearCart();
        CommonUtils.isZoneChosen = false;
        loadMenuFromServer(CommonUtils.isZoneChosen,activity.getString(R.string.pulse));
        return view;
    }

    /**
     * Delivered by EventBus only between onStart and onStop. It strips add-ons from the cart,
     * slides the location and meal bar back into place when the kitchen layout is hidden, and
     * rewrites the order bar label from the stored totals.
     */
    public void onEvent(MessageEvent event) {
        syncMenuMap();
        com.crittercism.app.Crittercism.leaveBreadcrumb("OnEventMenuFragment");
        Logger.debug("MenuFragment","onEvent");
        if(mKitchenClosedLayout!=null && mKitchenClosedLayout.getVisibility()==View.GONE) {
            // The animation ends at translationY 0, which restores the header's resting position.
            ObjectAnimator animation = ObjectAnimator.ofFloat(locationAndMeal, "translationY", locationAndMeal.getY(), 0);
            animation.setDuration(175);
            animation.start();
        }
        if(app!=null){
            int qty=0;
            float amt=0;
            if(app.getValue("Order_TotalQty")!=null)
                qty = (int)app.getValue("Order_TotalQty");
            if(app.getValue("Order_Total")!=null)
                amt = (float)app.getValue("Order_Total");
            Logger.debug("MenuFragment","amt in event "+amt);
            if(qty==1)
                total_price_item.setText(qty+ " " + activity.getString(R.string.item) + " " + (int) amt);
            else total_price_item.setText(qty + " " + activity.getString(R.string.items)
                    + " " + (int) amt);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("MenuFragment", "Hidden changed");
    }


    /**
     * Only the location list is handled. The open or closed layouts follow the zone loaded before
     * the switch; onLocationSelected then hides the list and reloads the menu.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.list:
                if (deliveryZone != null){
                    if(deliveryZone.getIs_open()) {
                        Logger.debug("MenuFragment","Kitchen open");
                        mKitchenClosedLayout.setVisibility(View.GONE);
                        mealTypeLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        Logger.debug("MenuFragment","Kitchen closed");
                        mKitchenClosedLayout.setVisibility(View.VISIBLE);
                        mealTypeLayout.setVisibility(View.GONE);
                    }
                }

                onLocationSelected(i);
                break;
        }
    }

    @Override
    public void onPause() {
        Logger.debug("TAG", "MenuFragment onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        android.support.v7.app.ActionBar actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
        Logger.debug("MenuFragment", "Menu Fragment onResume");
        // While isZoneChosen is set, the stored GPS address is dropped.
        if(CommonUtils.isZoneChosen)
            address = null;
        if (!actionBar.isShowing()) {
            actionBar.hide();
        }
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // The activity's tab host is made visible again whenever this fragment resumes.
        activity.findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop bound the window in which onEvent can
        // run.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug("MenuFragment", "set user VisibleHint");
        // This can be called before the fragment is attached, when getActivity() is null, so the
        // action bar and tab host are updated only when a host exists.
        if (getActivity() != null) {
            if (!((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
            ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
        }
        // A non-null allItemsAdapter means showItems has built the adapters at least once. The veg
        // preference is read again here, so a change made elsewhere applies as soon as this page
        // becomes visible.
        if (allItemsAdapter != null) {
            if (mKitchenClosedLayout.getVisibility() == View.GONE) {
                ObjectAnimator animation = ObjectAnimator.ofFloat(locationAndMeal, "translationY", 0);
                animation.setDuration(175);
                animation.start();
                mRecyclerView.setPadding(0, locationLayoutHeight + mealTypeHeight, 0, 0);
            }
            SharedPreferences preferences = activity.
                    getSharedPreferences("com.zaltenia", Context.MODE_PRIVATE);
            if (preferences.getString("isVeg", null) != null && preferences.getString("isVeg", null).equalsIgnoreCase("yes"))
            {
                mRecyclerView.setAdapter(vegItemsAdapter);
            }
            else {
                mRecyclerView.setAdapter(allItemsAdapter);
            }
        }
    }
}
