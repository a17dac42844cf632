/*
 * Shows the tracking screen for one order: status text, delivery person controls, address, an
 * expandable item summary and a rating card. onCreate inflates the layout, binds views through
 * ButterKnife, reads the order id from the launching intent, shows a loading dialog, sets fonts
 * and attaches click listeners. onResume then requests the order details each time the screen
 * returns to the front, passing a callback that holds this activity. bindOrderDetails,
 * showOrderSummary and loadImages fill the views from order data. Taps on help and on the amount
 * row go through onClick, which opens a support conversation or an email chooser, or toggles the
 * summary list.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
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

import com.helpshift.Helpshift;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.adapter.OrderSummaryAdapter;
import com.zaltenia.zaltenia.model.MenuOrder;
import com.zaltenia.zaltenia.model.OrderDetails;
import com.zaltenia.zaltenia.network.RequestManager;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.OrderStatus;
import com.zaltenia.zaltenia.utils.TypefaceCache;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OrderTrackingActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener{

	private String trackingTag="Order_tracking";
	@InjectView(R.id.order_place_time)TextView orderPlaceTime;
	@InjectView(R.id.order_sub_title)TextView order_subtitle;
	@InjectView(R.id.profile_image)CircleImageView profile_image;
	@InjectView(R.id.call_image)CircleImageView call_image;
	@InjectView(R.id.delivery_boy_status)TextView delivery_boy_status;
	@InjectView(R.id.payment_wallet) ImageView payment_button;
	@InjectView(R.id.need_help)TextView needHelp;
	@InjectView(R.id.rating_layout)CardView rating_bar_layout;
	@InjectView(R.id.rating_bar)RatingBar rating_bar_view;
	@InjectView(R.id.rating_text)TextView rating_text;
	/**
	 * Set in onCreate from the "order_id" intent extra and null when the extra is absent. It is
	 * passed as is to the fetch, the rating submission and the email subject.
	 */
	private String orderId;
	@InjectView(R.id.back)ImageView back;
	@InjectView(R.id.spinner)ProgressBar spinner_tracking;
	@InjectView(R.id.order_qty_amt)TextView order_qty_amnt;
	@InjectView(R.id.delivery_address)TextView delivery_ad;
	/**
	 * Source for the summary adapter, which is rebuilt from it each time the summary is shown.
	 */
	ArrayList<MenuOrder> menuOrders;
	@InjectView(R.id.order_summery)ListView summeryList;
	@InjectView(R.id.frame)FrameLayout frame;
	PopupWindow popupWindow;
	ProgressDialog progressDialog;
	@InjectView(R.id.go_cashless)TextView goCashLess;
	@InjectView(R.id.delivery_address_label)TextView deliveryAddressLabel;
	@InjectView(R.id.deliveryAssignedLayout)LinearLayout deliverAssignedLayout;
	@InjectView(R.id.back_button_layout)LinearLayout backButttonLayout;
	@InjectView(R.id.label)TextView label;
	@InjectView(R.id.line)View ListLine;
	@InjectView(R.id.ordered_menu)ImageView ordered_menu;
	@InjectView(R.id.discpunt_line) View discount_line;
	@InjectView(R.id.go_cashless_card)CardView goCardView;
	@InjectView(R.id.discount_labe)TextView discountPriceLabel;
	@InjectView(R.id.net_payable_label) TextView netPayableLabel;
	@InjectView(R.id.discount_pric)TextView discountPrice;
	@InjectView(R.id.net_paybale)TextView netPayable;
	@InjectView(R.id.qty_card)CardView qtyCardView;
	/**
	 * Only decides the discount divider's visibility: a positive value shows it, while zero or
	 * below hides it.
	 */
	int discountAmount;
	@InjectView(R.id.delivery_address_card)CardView deliveryCardView;


	// Sets the list's height to the total height of its items and dividers.
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		// Once the list has been laid out, items are measured no wider than the list. Before
		// layout its width is 0, so the spec is UNSPECIFIED and items take their natural width.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		View listItem = null;
		// The previous item view is passed back as the convertView, so an adapter that recycles
		// needs only one view for the whole pass. Height is unconstrained, so each item reports
		// its natural height.
		for (int i = 0; i < listAdapter.getCount(); i++) {
			listItem = listAdapter.getView(i, listItem, listView);
			// Layout params are set only on the first pass, because later positions reuse that
			// same view object.
			if (i == 0)
				listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between items, hence count minus one. For example, three items of 40px
		// with a 2px divider give 120 + 2*2 = 124px. With an empty adapter the total is minus one
		// divider height.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();

	}

	/**
	 * Reads only element 0 of getOrder_details(); any further entries are ignored, and an empty
	 * array throws. The three status checks run in sequence rather than as one chain. For
	 * DeliveryAssigned or DeliveryActivated, the else branch first sets the "assigned shortly"
	 * text, which the second check then replaces with the delivery message.
	 */
	void bindOrderDetails(OrderDetails orderDetails){


		String order_status=orderDetails.getOrder_details()[0].getOrder_state();
		String delivery_msg=orderDetails.getOrder_details()[0].getDelivery_message();
		String deliveryPhone=orderDetails.getOrder_details()[0].getPhone_number();
		String orderPlacedAt=orderDetails.getOrder_details()[0].getTime_placed();
		String orderTitle=orderDetails.getOrder_details()[0].getDelivery_title();
		String address=orderDetails.getOrder_details()[0].getDelivery_address();
		// time_placed is parsed as seconds since the epoch and scaled by 1000 to milliseconds. A
		// non-numeric string throws here.
		Date date=orderPlacedAt!=null?new Date(Long.valueOf(orderPlacedAt)*1000L):null;
		SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mm a");
		Float orderRating=orderDetails.getOrder_details()[0].getOrder_rating();


		// Line breaks are stripped so the address reads as one line. A null address leaves the
		// view's current text.
		if(address!=null)
			delivery_ad.setText(address.replaceAll("[\n\r]", ""));

		// The orderPlaceTime view receives the delivery title string, not a formatted time.
		orderPlaceTime.setText(orderTitle);

		Logger.debug("OrderTrackingFragment",order_status);


		// Puts the status in always, and the placed time, phone and address only when they are
		// non-null.
		Map<String,String> orderMap=new HashMap<>();
		orderMap.put("ORDER_STATE",order_status);

		if(orderPlacedAt!=null){

			orderMap.put("ORDER_place_time",orderPlacedAt);
		}

		if(deliveryPhone!=null){
			orderMap.put("deliver_phone",deliveryPhone);
		}
		if(address!=null){
			orderMap.put("delivery_address",address);
		}


		// Statuses are matched case-insensitively against the enum constants' toString values. A
		// null status skips every branch except this else, so it still shows the "assigned
		// shortly" text.
		if(order_status!=null&&order_status.equalsIgnoreCase(OrderStatus.Confirmed.toString())){

			call_image.setVisibility(View.GONE);
			profile_image.setVisibility(View.GONE);
			rating_bar_layout.setVisibility(View.GONE);
			order_subtitle.setText(delivery_msg);
			delivery_boy_status.setText(getString(R.string.delivery_boy_assigned_shortly));

		}else{

			delivery_boy_status.setText(getString(R.string.delivery_boy_assigned_shortly));



		}




		// Assigned and activated share one branch. It reveals the call button and photo and hands
		// the phone read above to the call listener, which gets a null number if none was sent.
		if(order_status!=null&&(order_status.equalsIgnoreCase(OrderStatus.DeliveryAssigned.toString())
				||order_status.equalsIgnoreCase(OrderStatus.DeliveryActivated.toString()))){




			call_image.setVisibility(View.VISIBLE);
			deliverAssignedLayout.setVisibility(View.VISIBLE);
			delivery_boy_status.setText(delivery_msg);
			Logger.debug("OrderTrackingFragment","delivery boy image Showing");
			call_image.setOnClickListener(new OrderDeliveryCallClickListener(OrderTrackingActivity.this,deliveryPhone));
			profile_image.setVisibility(View.VISIBLE);
			rating_bar_layout.setVisibility(View.GONE);
			order_subtitle.setText(delivery_msg);



		}






		// The delivered case hides calling and shows the rating card, appending the delivery
		// person's name to a fixed English prefix.
		if(order_status!=null&&order_status.equalsIgnoreCase(OrderStatus.Delivered.toString())){


			delivery_boy_status.setText("Order delivered by "+orderDetails.getOrder_details()[0].getDp_name());
			call_image.setVisibility(View.GONE);
			profile_image.setVisibility(View.GONE);
			rating_bar_layout.setVisibility(View.VISIBLE);


			// A positive stored rating is displayed and the bar is disabled, so it cannot be
			// changed. Zero or below keeps the bar editable and attaches the listener, so only an
			// unrated order can be rated here.
			if(orderRating>0){
				rating_text.setText("Your Rating");
				String rating_length=String.valueOf(orderRating);
				rating_bar_view.setRating(Float.valueOf(rating_length));
				rating_bar_view.setEnabled(false);
			}else{
				rating_text.setText("How was your experience ?");
				rating_bar_view.setOnRatingBarChangeListener(new RatingChangeListener(OrderTrackingActivity.this));
			}


		}

	}

	/**
	 * Builds an ACTION_SEND intent with subject "Support", a single recipient and an empty body.
	 * The message/rfc822 type asks for apps that handle email messages.
	 */
	public static Intent createEmailIntent(String sendTo) {
		Intent mailIntent = new Intent(Intent.ACTION_SEND);

		try {
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Support");
			mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendTo});
			mailIntent.putExtra(Intent.EXTRA_TEXT, "");
			mailIntent.setType("message/rfc822");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mailIntent;
	}

	/**
	 * The adapter must be set before the height call, because setListViewHeightBasedOnChildren
	 * returns early while the list has no adapter.
	 */
	final void showOrderSummary(){

		OrderSummaryAdapter orderSummaryAdapter=new OrderSummaryAdapter(OrderTrackingActivity.this,menuOrders);
		summeryList.setAdapter(orderSummaryAdapter);

		if(discountAmount>0){
			discount_line.setVisibility(View.VISIBLE);
		}else{

			discount_line.setVisibility(View.GONE);

		}


		setListViewHeightBasedOnChildren(summeryList);
	}

	//method for opening helpshift section
	public  void openHelpshift() {



		CommonUtils.getGoogleAccountsJson(this);
		String userEmail=CommonUtils.getPreference(this, "", null);
		String userId=CommonUtils.getPreference(this,ApiConstants.userIdKey,null);
		String userName=null;
		// The name comes from the stored preference first. If that is absent, the static
		// CommonUtils.userName is used when it is non-blank, and otherwise
		// CommonUtils.getUserName.
		if(CommonUtils.getPreference(this, ApiConstants.userNameKey, null)!=null){

			userName=CommonUtils.getPreference(this, ApiConstants.userNameKey, null);

		}else{

			if(CommonUtils.userName!=null&&!CommonUtils.userName.trim().isEmpty()){

				userName=CommonUtils.userName;
			}else{
				userName=CommonUtils.getUserName(OrderTrackingActivity.this);
			}

		}


		Logger.info("OrderTrackingFragment", "user_name "+userName);
		// Name and email are set before showConversation so the conversation opens with them. The
		// identifier is added only when a user id is stored.
		Helpshift.setNameAndEmail(userName, userEmail);
		if(userId!=null){
			Helpshift.setUserIdentifier(userId);
		}
		Helpshift.showConversation(OrderTrackingActivity.this);

	}



	/**
	 * The rating goes out as its decimal string, so 4.0f is sent as "4.0" for the current orderId.
	 * The callback is also given the float.
	 */
	public void updateRating(float rating){

		ApiClient.submitRating(OrderTrackingActivity.this,orderId,String.valueOf(rating),new ExperienceRatingCallback(OrderTrackingActivity.this,rating));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_tracking);
		// Must follow setContentView, because the injector looks every view up in the inflated
		// layout and throws if any is missing.
		ButterKnife.inject(this);
		orderId=getIntent().getStringExtra("order_id");

		// goCardView gets a listener here but is hidden a few lines below, so it only responds if
		// something later makes it visible.
		goCardView.setOnClickListener(new EmptyClickListener(OrderTrackingActivity.this));

		// Shown before any data is requested, since the first fetch happens in onResume. The back
		// key can cancel it, but touches outside cannot.
		progressDialog=new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle("");
		progressDialog.setMessage("Loading...");
		progressDialog.show();
		needHelp.setOnClickListener(this);
		goCardView.setVisibility(View.GONE);


		order_qty_amnt.setTypeface(getFont("regular"));
		// The regular font set on order_qty_amnt just above is replaced by this asset typeface,
		// which is also used for both price views.
		Typeface typeface=Typeface.createFromAsset(getAssets(),"Rupee_Foradian.ttf");
		order_qty_amnt.setTypeface(typeface);
		orderPlaceTime.setTypeface(getFont("regular"));
		delivery_boy_status.setTypeface(getFont("regular"));
		order_subtitle.setTypeface(getFont("bold"));
		delivery_ad.setTypeface(getFont("regular"));
		label.setTypeface(getFont("bold"));
		deliveryAddressLabel.setTypeface(getFont("bold"));
		goCashLess.setTypeface(getFont("regular"));
		rating_text.setTypeface(getFont("bold"));
		discountPriceLabel.setTypeface(getFont("regular"));
		netPayableLabel.setTypeface(getFont("regular"));
		discountPrice.setTypeface(typeface);
		netPayable.setTypeface(typeface);


		back.setOnClickListener(new BackButtonClickListener(OrderTrackingActivity.this));

		// needHelp and the amount row share this activity as their listener, so onClick dispatches
		// on the view id.
		order_qty_amnt.setOnClickListener(this);

		backButttonLayout.setOnClickListener(new CloseButtonClickListener(OrderTrackingActivity.this));

		payment_button.setOnClickListener(new DismissDialogClickListener(OrderTrackingActivity.this));


	}





	/**
	 * The recipient comes from the email_id string resource. When isOrderId is true, the default
	 * "Support" subject is overwritten with one ending in subjectLine, for example "...order Id :
	 * 123"; when false, "Support" stays.
	 */
	public void sendCashInconsistencyEmail(boolean isOrderId,String subjectLine){

		String addressTo=getString(R.string.email_id);

		Intent emailIntent=createEmailIntent(addressTo);

		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{addressTo});
		if(isOrderId) {
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Cash inconsistency found in order Id : " + subjectLine);

		}
		startActivity(Intent.createChooser(emailIntent, "Email:"));

	}



	/**
	 * Any value other than "bold", ignoring case, returns the regular font. A null type throws.
	 */
	public Typeface getFont(String type){
		if (type.equalsIgnoreCase("bold")){
			return TypefaceCache.loadTypeface(this,"fonts/Karla_Bold.ttf");
		}else {
			return TypefaceCache.loadTypeface(this,"fonts/Karla_Regular.ttf");
		}
	}



	/**
	 * The callback gets this activity and the id so it can act on the response.
	 */
	public void loadOrderDetails(String orderId){

		ApiClient.fetchOrderDetails(OrderTrackingActivity.this,orderId,new OrderDetailsCallback(OrderTrackingActivity.this,orderId));
	}



	/**
	 * Both images are requested through the single image loader from RequestManager.getInstance,
	 * and each callback is given this activity.
	 */
	public void loadImages(String menuImageUrl, String profileImageUrl) {


		Logger.info("OrderTrackingFragment", menuImageUrl+" "+profileImageUrl);

		// A null menu image makes no request.
		if (menuImageUrl != null) {
			RequestManager.getInstance(OrderTrackingActivity.this).getImageLoader().get(menuImageUrl,new OrderedMenuImageCallback(OrderTrackingActivity.this));
		}

		if(profileImageUrl!=null){



			RequestManager.getInstance(OrderTrackingActivity.this).getImageLoader().get(profileImageUrl,new ProfileImageCallback(OrderTrackingActivity.this));



		}else{

			// A null profile image falls back to the default contact picture.
			profile_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_contact_picture));

		}


	}




	@Override
	public void onClick(View v) {

		switch (v.getId()){
			case R.id.need_help:

				// Help chat opens only when the stored preference equals "true", ignoring case. If
				// it is absent or holds any other value, the email chooser opens instead, with the
				// order id in the subject.
				if(CommonUtils.getPreference(this,CommonUtils.showHelpChatKey,null)!=null&&
						CommonUtils.getPreference(this,CommonUtils.showHelpChatKey,null).equalsIgnoreCase("true")){


					openHelpshift();
				}else{

					sendCashInconsistencyEmail(true, orderId);

				}



				break;
			case R.id.order_qty_amt:

				// A GONE list means the summary is collapsed. Expanding shows the line, swaps in
				// the up arrow, rebuilds the adapter the same way showOrderSummary does and
				// resizes the list. Collapsing restores the drop-down arrow and hides both views.
				if(summeryList.getVisibility()==View.GONE){

					Logger.debug("OrderTrackingFragment","List visible");
					Logger.debug("OrderTrackingFragment","height"+frame.getHeight());
					Logger.debug("OrderTrackingFragment",""+menuOrders.size());
					ListLine.setVisibility(View.VISIBLE);
					order_qty_amnt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.up,0);
					summeryList.setVisibility(View.VISIBLE);

					OrderSummaryAdapter orderSummaryAdapter=new OrderSummaryAdapter(OrderTrackingActivity.this,menuOrders);
					summeryList.setAdapter(orderSummaryAdapter);


					if(discountAmount>0){
						discount_line.setVisibility(View.VISIBLE);
					}else{

						discount_line.setVisibility(View.GONE);

					}

					setListViewHeightBasedOnChildren(summeryList);






				}else{

					order_qty_amnt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.drop_down,0);
					ListLine.setVisibility(View.GONE);
					summeryList.setVisibility(View.GONE);


				}




				break;


		}
	}


	@Override
	public void onBackPressed() {

		// Ends the activity directly instead of running the default back handling.
		finish();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so returning to the screen
		// reloads the order's current status.
		loadOrderDetails(orderId);

	}
}
