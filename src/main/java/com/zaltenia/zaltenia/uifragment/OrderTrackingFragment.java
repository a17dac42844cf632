/*
 * Displays the state of one order: its items and totals, the delivery address, the rider with a
 * call button, and a rating bar once the order is delivered. onAttach keeps the host MainActivity
 * in a weak reference, and onCreateView binds the views, reads order_id and from from the
 * arguments, styles the text and builds the veg dialog. onResume asks ApiClient for the order with
 * an OrderLoadCallback. populateOrderDetails, loadProfileImages, updateSummaryList and
 * submitRating take data or user input and update the views. Most methods dereference
 * activityRef.get() directly, so they need the activity alive and onCreateView already run.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.network.RequestManager;
import com.zaltenia.zaltenia.adapter.OrderSummaryAdapter;
import com.zaltenia.zaltenia.model.MenuOrder;
import com.zaltenia.zaltenia.model.OrderDetails;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.OrderStatus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the progress of one order, fetched again on every resume. It also serves as the activity's
 * back-press handler from attach until onBackPressed runs.
 */
public class OrderTrackingFragment extends Fragment implements View.OnClickListener, BackPressListener {

	@InjectView(R.id.order_place_time)
	TextView orderPlaceTime;
	@InjectView(R.id.order_sub_title)
	TextView order_subtitle;

	@InjectView(R.id.profile_image)
	CircleImageView profile_image;
	@InjectView(R.id.call_image)
	CircleImageView call_image;

	@InjectView(R.id.delivery_boy_status)
	TextView delivery_boy_status;

	@InjectView(R.id.payment_wallet)
	ImageView payment_button;
	@InjectView(R.id.need_help)
	TextView needHelp;

	@InjectView(R.id.rating_layout)
	CardView rating_bar_layout;

	@InjectView(R.id.rating_bar)
	RatingBar rating_bar_view;
	@InjectView(R.id.rating_text)
	TextView rating_text;

	@InjectView(R.id.back)
	ImageView back;

	@InjectView(R.id.spinner)
	ProgressBar spinner_tracking;

	@InjectView(R.id.order_qty_amt)
	TextView order_qty_amnt;

	@InjectView(R.id.delivery_address)
	TextView delivery_ad;

	@InjectView(R.id.order_summery)
	ListView summeryList;

	@InjectView(R.id.frame)
	FrameLayout frame;
	@InjectView(R.id.go_cashless)
	TextView goCashLess;
	@InjectView(R.id.delivery_address_label)
	TextView deliveryAddressLabel;
	@InjectView(R.id.deliveryAssignedLayout)
	LinearLayout deliverAssignedLayout;
	@InjectView(R.id.back_button_layout)
	LinearLayout backButttonLayout;
	@InjectView(R.id.label)
	TextView label;
	@InjectView(R.id.line)
	View ListLine;
	@InjectView(R.id.ordered_menu)
	ImageView ordered_menu;
	@InjectView(R.id.discpunt_line)
	View discount_line;
	@InjectView(R.id.go_cashless_card)
	CardView goCardView;
	@InjectView(R.id.discount_labe)
	TextView discountPriceLabel;
	@InjectView(R.id.net_payable_label)
	TextView netPayableLabel;
	@InjectView(R.id.discount_pric)
	TextView discountPrice;
	@InjectView(R.id.net_paybale)
	TextView netPayable;
	@InjectView(R.id.qty_card)
	CardView qtyCardView;
	@InjectView(R.id.delivery_address_card)
	CardView deliveryCardView;

	/**
	 * Set in onAttach. A few places test activityRef for null, but none tests the result of get().
	 */
	WeakReference<MainActivity> activityRef;
	/**
	 * Read by updateSummaryList and by the expand branch of onClick. This class never assigns it,
	 * so it must be set before either of those runs.
	 */
	ArrayList<MenuOrder> menuOrders;
	/**
	 * Holds the from argument. "MyOrderFragment" stops buildVegDialog from building anything and
	 * makes onBackPressed clear the back stack instead of opening the menu.
	 */
	String fromScreen;
	android.support.v7.app.AlertDialog vegDialog;
	private android.support.v7.app.AlertDialog.Builder vegDialogBuilder;
	/**
	 * When above 0, the discount separator shows under the summary list. Like menuOrders, it is
	 * not written in this class.
	 */
	int discountAmount;
	private String screenName = "Order_tracking";
	/**
	 * Taken from the order_id argument. It is used for the fetch, the rating request and the help
	 * email.
	 */
	private String orderId;
	PopupWindow popupWindow;
	/**
	 * Uses the same id, R.id.line, as ListLine, but is looked up in the activity's view tree
	 * rather than in this fragment's layout.
	 */
	View activityLine;
	boolean allItemsVeg = true;

	/**
	 * Builds the dialog from veg_nonveg_dialog but does not show it. Both buttons get listeners
	 * holding this fragment and the "com.zaltenia" preferences. When fromScreen is
	 * "MyOrderFragment" nothing is built and vegDialog stays null.
	 */
	private void buildVegDialog() {
		SharedPreferences sharedPreferences = activityRef.get()
				.getSharedPreferences("com.zaltenia", Context.MODE_PRIVATE);
		// fromScreen comes from the from argument. If that key is absent, equals is called on null
		// and throws, so onCreateView must set fromScreen before calling this.
		if (!fromScreen.equals("MyOrderFragment")) {
			vegDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activityRef.get());
			View dialogLayout = activityRef.get().getLayoutInflater().inflate(R.layout.veg_nonveg_dialog, null);
			TextView dialog_header = (TextView) dialogLayout.findViewById(R.id.dialog_header);
			dialog_header.setTypeface(activityRef.get().getKarlaTypeface("bold"));

			TextView dialog_subheader = (TextView) dialogLayout.findViewById(R.id.dialog_subheader);
			dialog_subheader.setTypeface(activityRef.get().getKarlaTypeface("regular"));

			Button positive_button = (Button) dialogLayout.findViewById(R.id.positive_button);
			positive_button.setTypeface(activityRef.get().getKarlaTypeface("bold"));

			Button negative_button = (Button) dialogLayout.findViewById(R.id.negative_button);
			negative_button.setTypeface(activityRef.get().getKarlaTypeface("bold"));

			positive_button.setOnClickListener(new VegPositiveClickListener(this,sharedPreferences));
			negative_button.setOnClickListener(new VegNegativeClickListener(this,sharedPreferences));
			vegDialogBuilder.setView(dialogLayout);
			// A non-cancelable dialog stays open on back presses and outside touches.
			vegDialogBuilder.setCancelable(false);
			vegDialog = vegDialogBuilder.create();
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity; any other activity fails on this cast. onBackPressed clears
		// the listener registered here.
		activityRef = new WeakReference<MainActivity>((MainActivity) activity);
		activityRef.get().setBackPressListener(this);
	}

	// Sizes the list so that all rows show without the list scrolling.
	public static void adjustListViewHeight(ListView listView) {

		ListAdapter adapter = listView.getAdapter();

		// A list with no adapter keeps its current height.
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		// Rows are measured within the list's width, so long rows wrap; before the list's first
		// layout its width is 0 and rows report their natural size.
		int viewWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);

		View view = null;
		// Each row view is passed back to getView as convertView for the next position, so an
		// adapter that reuses it measures every row with a single view. That is why layout params
		// are set only on the first row.
		for (int i = 0; i < adapter.getCount(); i++) {
			view = adapter.getView(i, view, listView);
			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			view.measure(viewWidth, View.MeasureSpec.UNSPECIFIED);
			// Each row adds 17 pixels to its measured height. For example, three rows of 60 px
			// give 3 × 77 = 231.
			totalHeight += view.getMeasuredHeight() + 17;
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so count - 1 of them are added. Three rows totalling 231
		// with a 2 px divider give a height of 235.
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Reads only the first entry of getOrder_details(), which must be non-empty. Confirmed hides
	 * the call button, photo and rating card. DeliveryAssigned or DeliveryActivated shows the
	 * rider and binds the call button to the phone number. Delivered shows the rating card. Any
	 * other state keeps the current visibility and only sets the default rider text.
	 */
	void populateOrderDetails(OrderDetails orderDetails) {
		String orderStatus = orderDetails.getOrder_details()[0].getOrder_state();
		String delivery_message =  orderDetails.getOrder_details()[0].getDelivery_message();
		String delivery_number =  orderDetails.getOrder_details()[0].getPhone_number();
		String orderPlaceTimeStr = orderDetails.getOrder_details()[0].getTime_placed();
		String expectedDelTime = orderDetails.getOrder_details()[0].getDelivery_title();
		String delivery_address =  orderDetails.getOrder_details()[0].getDelivery_address();
		// The placed time is in seconds and is scaled to milliseconds, e.g. "1500000000" becomes
		// 1500000000000. A non-numeric value throws here.
		Date timedate = orderPlaceTimeStr != null ? new Date(Long.valueOf(orderPlaceTimeStr) * 1000) : null;
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		Float orderRating = orderDetails.getOrder_details()[0].getOrder_rating();
		// Line breaks are removed so the address reads as one line, for example "A\nB" becomes
		// "AB". A null address leaves the old text.
		if (delivery_address != null)
			delivery_ad.setText(delivery_address.replaceAll("[\n\r]", ""));
		// This label gets the delivery title, not the placed time.
		orderPlaceTime.setText(expectedDelTime);

		Logger.debug("OrderTrackingFragment", orderStatus);
		// ORDER_STATE is always put, even when null, and the other three keys only when non-null.
		// The same map goes to the activity's tracker and to Leanplum under ORDER_STATE_DETAILS.
		Map<String, String> orderPropertiesMap = new HashMap<String, String>();
		orderPropertiesMap.put("ORDER_STATE", orderStatus);
		if(orderPlaceTimeStr != null) {
			orderPropertiesMap.put("ORDER_place_time", orderPlaceTimeStr);
		}
		if(delivery_number != null){
			orderPropertiesMap.put("deliver_phone", delivery_number);
		}
		if(delivery_address != null) {
			orderPropertiesMap.put("delivery_address", delivery_address);
		}
		if(activityRef != null) {
			activityRef.get().trackLocalyticsEvent("ORDER_STATE_DETAILS", orderPropertiesMap);
		}
		Leanplum.track("ORDER_STATE_DETAILS", orderPropertiesMap);

		if (orderStatus != null && orderStatus
				.equalsIgnoreCase(OrderStatus.Confirmed.toString())) {
			call_image.setVisibility(View.GONE);
			profile_image.setVisibility(View.GONE);
			rating_bar_layout.setVisibility(View.GONE);
			order_subtitle.setText(delivery_message);
			delivery_boy_status.setText(activityRef.get().getString(R.string.delivery_boy_assigned_shortly));
		}else{
			delivery_boy_status.setText(activityRef.get().getString(R.string.delivery_boy_assigned_shortly));
		}

		if(orderStatus != null && (orderStatus.equalsIgnoreCase(OrderStatus.DeliveryAssigned.toString())
				|| orderStatus.equalsIgnoreCase(OrderStatus.DeliveryActivated.toString()))) {
			call_image.setVisibility(View.VISIBLE);
			deliverAssignedLayout.setVisibility(View.VISIBLE);
			delivery_boy_status.setText(delivery_message);
			Logger.debug("OrderTrackingFragment", "delivery boy image Showing");
			call_image.setOnClickListener(new ContactClickListener(this,delivery_number));
			profile_image.setVisibility(View.VISIBLE);
			rating_bar_layout.setVisibility(View.GONE);
			order_subtitle.setText(delivery_message);
		}

		if (orderStatus != null && orderStatus
				.equalsIgnoreCase(OrderStatus.Delivered.toString())) {
			delivery_boy_status.setText("Order delivered by " + orderDetails.getOrder_details()[0].getDp_name());
			call_image.setVisibility(View.GONE);
			profile_image.setVisibility(View.GONE);
			rating_bar_layout.setVisibility(View.VISIBLE);
			// orderRating is a Float object, so a null rating throws when unboxed here. The String
			// round trip keeps the value, for example 4.0f becomes "4.0" and then 4.0f. The bar is
			// then disabled so a rating already given cannot change.
			if(orderRating > 0){
				rating_text.setText("Your Rating");
				String rate = String.valueOf(orderRating);
				rating_bar_view.setRating(Float.valueOf(rate));
				rating_bar_view.setEnabled(false);
			}else{
				rating_text.setText("How was your experience ?");
				// Only a delivered order without a rating gets a change listener.
				rating_bar_view.setOnRatingBarChangeListener(new FragmentRatingChangeListener(this));
			}
		}

	}

	/**
	 * Requests each non-null URL through the shared RequestManager image loader, and each callback
	 * receives this fragment. With no profile URL the default contact picture is set at once. A
	 * null menu URL leaves ordered_menu unchanged.
	 */
	public void loadProfileImages(String menuImageUrl, String profileImageUrl) {
		Logger.info("OrderTrackingFragment", menuImageUrl + " " + profileImageUrl);
		if (menuImageUrl != null) {
			RequestManager.getInstance(activityRef.get()).getImageLoader().get(menuImageUrl, new OrderedMenuImageFragmentCallback(this));
		}

		if (profileImageUrl != null) {
			RequestManager.getInstance(activityRef.get()).getImageLoader().get(profileImageUrl, new ProfileImageFragmentCallback(this));
		} else {
			profile_image.setImageDrawable(activityRef.get().getResources().getDrawable(R.drawable.ic_contact_picture));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run after onAttach, because it reads activityRef. The arguments bundle must exist.
		// A missing isShowActionBarKey reads as false.
		View myView = inflater.inflate(R.layout.order_tracking, container, false);
		ButterKnife.inject(this, myView);
		activityLine = activityRef.get().findViewById(R.id.line);
		Bundle bundle = getArguments();
		boolean isShowActionBar = bundle.getBoolean("isShowActionBarKey");

		orderId = bundle.getString("order_id");
		fromScreen = bundle.getString("from");
		goCardView.setOnClickListener(new BackToHomeClickListener(this));
		if (activityRef != null) {
			activityRef.get().trackLocalyticsScreen(screenName);
		}

		Logger.debug("OrderTrackingFragment", "Order Id" + orderId);
		// When true, the action bar is hidden and back is shown. Otherwise back is INVISIBLE,
		// which keeps its space in the layout.
		if (isShowActionBar) {
			activityRef.get().getSupportActionBar().hide();
			back.setVisibility(View.VISIBLE);
		} else {
			back.setVisibility(View.INVISIBLE);
		}

		// needHelp and order_qty_amnt are routed to onClick. The other clickable views get their
		// own listener classes.
		needHelp.setOnClickListener(this);

		order_qty_amnt.setTypeface(activityRef.get().getKarlaTypeface("regular"));
		// order_qty_amnt first gets Karla regular and is then switched to the rupee font from
		// assets, so the later call wins. createFromAsset fails if the asset file is missing.
		Typeface rupeeFont = Typeface.createFromAsset(activityRef.get().getAssets(),
				"Rupee_Foradian.ttf"); 
		order_qty_amnt.setTypeface(rupeeFont);
		orderPlaceTime.setTypeface(activityRef.get().getKarlaTypeface("regular"));
		delivery_boy_status.setTypeface(activityRef.get().getKarlaTypeface("regular"));
		order_subtitle.setTypeface(activityRef.get().getKarlaTypeface("bold"));
		delivery_ad.setTypeface(activityRef.get().getKarlaTypeface("regular"));
		label.setTypeface(activityRef.get().getKarlaTypeface("bold"));
		deliveryAddressLabel.setTypeface(activityRef.get().getKarlaTypeface("bold"));
		goCashLess.setTypeface(activityRef.get().getKarlaTypeface("regular"));
		rating_text.setTypeface(activityRef.get().getKarlaTypeface("bold"));
		discountPriceLabel.setTypeface(activityRef.get().getKarlaTypeface("regular"));
		netPayableLabel.setTypeface(activityRef.get().getKarlaTypeface("regular"));
		discountPrice.setTypeface(rupeeFont);
		netPayable.setTypeface(rupeeFont);
		// Called after fromScreen is read, because buildVegDialog depends on it.
		buildVegDialog();

		order_qty_amnt.setOnClickListener(this);
		backButttonLayout.setOnClickListener(new BackNavigationClickListener(this));
		payment_button.setOnClickListener(new HomeClickListener(this));
		// onBackPressed makes this activity-level line visible again when leaving the screen.
		activityLine.setVisibility(View.GONE);
		return myView;
	}

	/**
	 * Repeats the expand branch of onClick without changing visibility. adjustListViewHeight must
	 * come after setAdapter because it measures through the adapter.
	 */
	final void updateSummaryList() {

		OrderSummaryAdapter adapter = new OrderSummaryAdapter(activityRef.get(), menuOrders);
		summeryList.setAdapter(adapter);
		if (discountAmount > 0) {
			discount_line.setVisibility(View.VISIBLE);

		} else {
			discount_line.setVisibility(View.GONE);
		}
		adjustListViewHeight(summeryList);
	}
	
	/**
	 * Sends the rating as text for the current orderId, for example 4.5f becomes "4.5". The
	 * callback also receives the float value.
	 */
	public void submitRating(float value) {
		ApiClient.submitRating(activityRef.get(), orderId ,String.valueOf(value), new RatingTrackingCallback(this,value));
	}
	@Override
	public void onResume() {
		super.onResume();

		// Hides the action bar on every resume, even when isShowActionBarKey was false and
		// onCreateView left it showing.
		activityRef.get().getSupportActionBar().hide();
		fetchOrderDetails(orderId);
	}

	/**
	 * Uses the id passed in, not the orderId field. The callback receives this fragment and that
	 * id.
	 */
	public void fetchOrderDetails(String orderId) {
		ApiClient.fetchOrderDetails(activityRef.get(), orderId, new OrderLoadCallback(this,orderId));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_qty_amt:
				// Expanding rebuilds the adapter from the current menuOrders, which must be
				// non-null here. The other branch hides the list and its separator line.
				if (summeryList.getVisibility() == View.GONE) {
					Logger.debug("OrderTrackingFragment", "List visible");


					Logger.debug("OrderTrackingFragment", "height" + frame.getHeight());
					Logger.debug("OrderTrackingFragment", menuOrders.size() + "");
					ListLine.setVisibility(View.VISIBLE);
					summeryList.setVisibility(View.VISIBLE);
					OrderSummaryAdapter adapter = new OrderSummaryAdapter(activityRef.get(), menuOrders);
					summeryList.setAdapter(adapter);
					if (discountAmount > 0) {
						discount_line.setVisibility(View.VISIBLE);

					} else {
						discount_line.setVisibility(View.GONE);
					}
					adjustListViewHeight(summeryList);
				} else {
					ListLine.setVisibility(View.GONE);
					summeryList.setVisibility(View.GONE);
				}

				break;
			case R.id.need_help:
				// The help-chat preference is read twice. Only the text "true", in any letter
				// case, opens in-app help. A missing or other value sends the cash inconsistency
				// email for this order instead.
				if(CommonUtils.getPreference(activityRef.get(),CommonUtils.showHelpChatKey,null) != null && CommonUtils.getPreference(activityRef.get(),CommonUtils.showHelpChatKey,null).equalsIgnoreCase("true")) {
					activityRef.get().setupHelpshiftUser();
				}else {
					activityRef.get().sendCashInconsistencyEmail(true, orderId);
				}
				break;
		}

	}
	@Override
	public void onBackPressed() {
		Logger.debug("OrderTrackingFragment", "OnBackress");
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (activityLine != null) {
			activityLine.setVisibility(View.VISIBLE);
		}

			// Matching here ignores case, while buildVegDialog uses equals. So "myorderfragment"
			// clears the back stack on back, yet the veg dialog is still built.
			if (fromScreen.equalsIgnoreCase("MyOrderFragment")) {
				Logger.debug("OrderTrackingFragment", "myOrder");
				activityRef.get().clearFragmentBackStack();
			} else {
				if (activityRef != null) {
					activityRef.get().launchMenuFragment();
				}
			}


		activityRef.get().setBackPressListener(null);

	}
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation animation;
		if (enter)
			animation = AnimationUtils.loadAnimation(activityRef.get(), R.anim.slide_up);
		else
			animation = AnimationUtils.loadAnimation(activityRef.get(), R.anim.slide_down);
		Logger.info("OrderTrackingFragment","--"+enter+" "+transit);
		animation.setAnimationListener(new AnimationLogListener(this));

		return animation;
	}



}
