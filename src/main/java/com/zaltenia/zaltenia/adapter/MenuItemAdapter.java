/*
 * Binds a list of menu items to order cards in a RecyclerView and opens a full-screen popup with
 * one item's details; both the cards and the popup can change the item's ordered quantity. Every
 * quantity change goes through changeOrderQty. It checks the order cap and the stock, keeps each
 * item with a positive quantity in a map stored in the application object under "MenuMap",
 * recomputes the totals and reports them to the OrderListener. The small listener classes in this
 * package each hold the adapter and a position, and call back into its package-private fields and
 * methods. Positions index displayedItems, which initSearch refills from allItems.
 */
package com.zaltenia.zaltenia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.network.RequestManager;
import com.zaltenia.zaltenia.model.MenuItem;
import com.zaltenia.zaltenia.uifragment.DazoApplication;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.uifragment.OrderListener;
import com.zaltenia.zaltenia.uifragment.BackPressListener;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements BackPressListener so the activity can send the back key here while a popup is open.
 */
public class MenuItemAdapter extends RecyclerView.Adapter implements View.OnClickListener, BackPressListener {

    private TextView totalItemsText;
    /**
     * Sum over the stored map of price times quantity, using the discount price when there is one;
     * updateTotals rebuilds it from zero.
     */
    private float totalAmount;
    private RelativeLayout floatingButtonLayout;
    /**
     * Set with isOutsideDelivery through setOrderOptions; when either is true, the add/remove
     * frame is hidden on cards and in the popup.
     */
    private boolean isClosed;
    /**
     * The list that positions refer to; it is the same object as allItems until the first search
     * replaces it with a filtered copy.
     */
    ArrayList<MenuItem> displayedItems;
    MainActivity activity;
    OrderListener orderListener;
    private int totalQty = 0;
    private static int orderTotalQty;
    /**
     * The most recently opened popup; every dismiss listener acts on this field, so opening a new
     * popup redirects all of them.
     */
    PopupWindow orderPopup;
    boolean isCheckoutMode;
    /**
     * Full, unfiltered list from the constructor; initSearch filters from it and never modifies
     * it.
     */
    private ArrayList<MenuItem> allItems;
    /**
     * Lower-cased key from the last initSearch; when it is not blank, card titles highlight its
     * matches.
     */
    private String searchText;
    String checkoutMessage;
    private DazoApplication app;
    private boolean isOutsideDelivery;
    private Map<String, String> analyticsParams = new HashMap<String, String>();
    private MainActivity tracker;
    private Button popupOrderButton;
    /**
     * Cap compared with the "Order_TotalQty" value in the application object before an increment
     * is allowed; until setOrderLimit is called it is 0, so any stored total blocks increments.
     */
    private int orderLimit;

    /**
     * The activity must be a MainActivity, or the cast throws; both lists start as the caller's
     * list object.
     */
    public MenuItemAdapter(FragmentActivity activity, OrderListener orderListener,
            ArrayList<MenuItem> items) {
        this.activity = (MainActivity) activity;
        this.orderListener = orderListener;
        this.displayedItems = items;
        this.allItems = items;
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MenuItemViewHolder) holder, position);
    }

    /**
     * Typefaces are set again on every bind, including a font file loaded from assets for the two
     * price views, before the item's content is bound.
     */
    public void bindHolder(MenuItemViewHolder holder, int position) {
        holder.menuNameView.setTypeface(activity.getKarlaTypeface("regular"));
        Typeface rupeeTypeface = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
        holder.priceView.setTypeface(rupeeTypeface);
        holder.priceDiscountView.setTypeface(rupeeTypeface);
        holder.descriptionView.setTypeface(activity.getKarlaTypeface("regular"));
        holder.countPopUpView.setTypeface(activity.getKarlaTypeface("bold"));
        holder.soldOutView.setTypeface(activity.getKarlaTypeface("bold"));
        holder.partnerNameView.setTypeface(activity.getKarlaTypeface("regular"));
        holder.hashTagView.setTypeface(activity.getKarlaTypeface("regular"));
        holder.noImagePartnerNameView.setTypeface(activity.getKarlaTypeface("regular"));
        holder.noImageCountPopUpView.setTypeface(activity.getKarlaTypeface("bold"));
        Logger.debug("ListAdapter", "list size " + displayedItems.size());
        bindMenuItem(position, holder);
    }

    private void bindMenuItem(final int position, final MenuItemViewHolder holder) {
        Logger.debug("ListAdapter", "display menu");
        String imagePath = displayedItems.get(position).getItem_image_big();
        Logger.debug("ListAdapter", "Image url" + displayedItems.get(position).getItem_image_big());
        // The old bitmap is cleared and the tag is set to this item's URL before any request, so a
        // late response for the holder's previous item fails ImageLoadCallback's tag check.
        holder.imageView.setImageBitmap(null);
        holder.imageView.setTag(displayedItems.get(position).getItem_image_big());
        // A null or blank URL hides the image frame and shows the no-image partner name and veg
        // icon instead.
        if (imagePath == null || imagePath.trim().isEmpty()) {
            holder.frameLayout.setVisibility(View.GONE);
            Logger.info("ListAdapter", "no image");
            holder.noImagePartnerNameView.setVisibility(View.VISIBLE);
            holder.noImageVegNonVegIconView.setVisibility(View.VISIBLE);
        } else {
            Logger.info("ListAdapter", " image");
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.noImageFrame.setVisibility(View.GONE);
            holder.noImagePartnerNameView.setVisibility(View.GONE);
            holder.noImageVegNonVegIconView.setVisibility(View.GONE);
            holder.noImageCountPopUpView.setVisibility(View.GONE);
            // The bitmap arrives in ImageLoadCallback, which checks the position and tag again
            // before showing it.
            RequestManager.getInstance(activity).getImageLoader()
                    .get(imagePath, new ImageLoadCallback(this, position, holder));
        }
        Logger.info("ListAdapter", "partnerName" + displayedItems.get(position).getPartner());
        holder.hashTagView.setText(displayedItems.get(position).getPartner_category());
        holder.noImageHashTagView.setText(displayedItems.get(position).getPartner_category());
        // The partner name is underlined and bold in the image layout and plain in the no-image
        // layout.
        SpannableString s = new SpannableString(displayedItems.get(position).getPartner());
        s.setSpan(new UnderlineSpan(), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
        holder.partnerNameView.setText(s);
        holder.noImagePartnerNameView.setText(displayedItems.get(position).getPartner());
        // check whether the vendor is closed
        if (!isClosed && !isOutsideDelivery) {
            // The add/remove frame shows only when the vendor is open and the user is inside the
            // delivery area.
            holder.rectangleFrame.setVisibility(View.VISIBLE);
        } else {
            holder.rectangleFrame.setVisibility(View.GONE);
        }
        // left_qty must be a numeric string, because parseInt throws on anything else.
        int leftQty = Integer.parseInt(displayedItems.get(position).getLeft_qty());
        //check for sold out
        if (leftQty <= 0) {
            // When showSoldOutImage is false, a sold-out item leaves the plus/minus and sold-out
            // views as the recycled holder last had them.
            if (CommonUtils.showSoldOutImage) {
                holder.plusMinusLayout.setVisibility(View.GONE);
                holder.soldOutView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.plusMinusLayout.setVisibility(View.VISIBLE);
            holder.soldOutView.setVisibility(View.GONE);
        }
        // The image-layout badge becomes INVISIBLE at zero and keeps its space, while the no-image
        // badge below becomes GONE.
        if (displayedItems.get(position).getOrderedQty() > 0) {
            holder.countPopUpView.setVisibility(View.VISIBLE);
            holder.countPopUpView
                    .setText(String.valueOf(displayedItems.get(position).getOrderedQty()));
        } else {
            holder.countPopUpView.setVisibility(View.INVISIBLE);
        }
        // The no-image badge is used only when the image frame was hidden above and the item has a
        // positive quantity.
        if (holder.frameLayout.getVisibility() == View.GONE && displayedItems.get(position).getOrderedQty() > 0) {
            holder.noImageCountPopUpView.setVisibility(View.VISIBLE);
            holder.noImageCountPopUpView
                    .setText(String.valueOf(displayedItems.get(position).getOrderedQty()));
        } else {
            holder.noImageCountPopUpView.setVisibility(View.GONE);
        }
        holder.descriptionView.setText(displayedItems.get(position).getDescription());
        // Listeners are created again on each bind with the current position, so after a search
        // rebinds they point into the new displayedItems.
        holder.imageView.setOnClickListener(new OpenPopupListener(this, position));
        holder.noImageFrame.setOnClickListener(new ShowPopupListener(this, position));
        holder.plusImageView.setOnClickListener(new CardPlusClickListener(this, position, holder));
        holder.minusImageView.setOnClickListener(new CardMinusClickListener(this, position, holder));
        // Highlighting applies only for a non-blank search key.
        if (searchText != null && !searchText.trim().isEmpty()) {
            holder.menuNameView.setText(highlightMatches(searchText, displayedItems.get(position).getTitle()));
        } else {
            holder.menuNameView.setText(displayedItems.get(position).getTitle());
        }
        // With a discount price, the main view shows it and the second view shows the regular
        // price; for example, discount "80" and price "100" put 80 in the main view and 100 in the
        // second.
        if (displayedItems.get(position).getDiscount_price() != null) {
            holder.priceView.setText("` " + displayedItems.get(position).getDiscount_price());
            holder.priceDiscountView.setVisibility(View.VISIBLE);
            holder.priceDiscountView
                    .setText("` " + displayedItems.get(position).getPrice());
        } else {
            holder.priceView.setText("` " + displayedItems.get(position).getPrice());
            holder.priceDiscountView.setVisibility(View.GONE);
        }
        // The same veg or non-veg drawable goes on both layouts' icons so whichever layout is
        // visible is correct.
        if (displayedItems.get(position).isIs_veg()) {
            Logger.info("ListAdapter", "isVag");
            setVegIcon(holder.vegNonVegIconView);
            setVegIcon(holder.noImageVegNonVegIconView);
        } else {
            Logger.info("ListAdapter", "isNonVage");
            setNonVegIcon(holder.vegNonVegIconView);
            setNonVegIcon(holder.noImageVegNonVegIconView);
        }
    }

    /**
     * Supplies the shared store that holds "Order_TotalQty" and "MenuMap"; changeOrderQty reads
     * from it first, so it must be set before the first quantity change.
     */
    public void setApp(DazoApplication app) {
        this.app = app;
    }

    private void setVegIcon(View view) {
        // API 16 and above use setBackground; older versions use the deprecated
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(activity.getResources().getDrawable(R.drawable.veg));
        } else {
            view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.veg));
        }
    }

    private void setNonVegIcon(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(activity.getResources().getDrawable(R.drawable.nv));
        } else {
            view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.nv));
        }
    }

    /**
     * The adapter becomes the back-press listener before the popup shows; onBackPressed clears it
     * again.
     */
    void openPopup(int position) {
        activity.setBackPressListener(this);
        showOrderPopup(position);
    }

    /**
     * Inflates a new popup on each call, sized to the whole display and shown at the top. It fills
     * the popup from the item at position and wires the popup's buttons to listeners that hold
     * this adapter.
     */
    private void showOrderPopup(final int position) {
        LayoutInflater layoutInflater
                = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.order_details_pop_up_window, null, false);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        LinearLayout popupWindow = (LinearLayout) popupView.findViewById(R.id.pop_up_window);
        ViewGroup.LayoutParams layoutParams = popupWindow.getLayoutParams();
        // The inner panel is made 50 pixels narrower than the display, while the window itself
        // spans the whole display.
        layoutParams.width = width - 50;
        // The last argument makes the popup non-focusable.
        orderPopup = new PopupWindow(
                popupView, width, height, false);
        orderPopup.showAtLocation(popupView, Gravity.TOP, 0, 0);
        ImageView orderImage;
        ImageView plusButton;
        ImageView minusButton;
        popupOrderButton = (Button) popupView.findViewById(R.id.pop_up_order_button);
        ImageView closeButton;
        TextView itemName;
        TextView itemPrice;
        TextView itemDescription;
        TextView itemDetails;
        TextView itemHashtag;
        TextView preparedBy;
        ImageView vegOrNonveg;
        TextView itemDiscountPrice;
        FrameLayout outletCloseLayout;
        LinearLayout plusMinusLayout;
        TextView soldOut;
        // These two views are stored in fields so updateTotals can refresh the total in whichever
        // popup was opened last.
        floatingButtonLayout = (RelativeLayout) popupView.findViewById(R.id.floating_button_layout);
        ImageView partnerLogo;
        TextView itemQty;
        totalItemsText = (TextView) popupView.findViewById(R.id.pop_up_total_items_textview);
        TextView preparedByLabel;
        TextView popHeader;
        LinearLayout cancelPopup;
        RelativeLayout outDeliveryLayout;
        cancelPopup = (LinearLayout) popupView.findViewById(R.id.cancel_pop_up_layout);
        orderPopup.setAnimationStyle(R.style.Animation_zoom);
        orderPopup.setOutsideTouchable(true);
        orderImage = (ImageView) popupView.findViewById(R.id.image);
        plusButton = (ImageView) popupView.findViewById(R.id.pop_up_plus_image);
        minusButton = (ImageView) popupView.findViewById(R.id.pop_up_minus_image);
        closeButton = (ImageView) popupView.findViewById(R.id.cancel_pop_up);
        itemName = (TextView) popupView.findViewById(R.id.menu_name);
        itemPrice = (TextView) popupView.findViewById(R.id.price);
        itemDescription = (TextView) popupView.findViewById(R.id.menu_description);
        itemDetails = (TextView) popupView.findViewById(R.id.menu_details);
        itemHashtag = (TextView) popupView.findViewById(R.id.hash_tag);
        preparedBy = (TextView) popupView.findViewById(R.id.prepared_by);
        vegOrNonveg = (ImageView) popupView.findViewById(R.id.veg_non_veg_icn);
        itemDiscountPrice = (TextView) popupView.findViewById(R.id.menu_detail_price_discount);
        outletCloseLayout = (FrameLayout) popupView.findViewById(R.id.rectangle_frame);
        plusMinusLayout = (LinearLayout) popupView.findViewById(R.id.plus_minus_layout);
        soldOut = (TextView) popupView.findViewById(R.id.sold_out);
        partnerLogo = (ImageView) popupView.findViewById(R.id.partner_logo);
        itemQty = (TextView) popupView.findViewById(R.id.pop_count);
        preparedByLabel = (TextView) popupView.findViewById(R.id.prepared_by_label);
        popHeader = (TextView) popupView.findViewById(R.id.pop_header_textview);
        outDeliveryLayout = (RelativeLayout) popupView.findViewById(R.id.outside_delivery_layout);
        ImageView emotionImage = (ImageView) popupView.findViewById(R.id.outside_delivery_emotion);
        emotionImage.setOnClickListener(new HideLayoutClickListener(this, outDeliveryLayout));

        itemName.setTypeface(activity.getKarlaTypeface("regular"));
        Typeface rupeeTypeface = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
        itemPrice.setTypeface(rupeeTypeface);
        itemDiscountPrice.setTypeface(rupeeTypeface);
        totalItemsText.setTypeface(rupeeTypeface);
        itemQty.setTypeface(activity.getKarlaTypeface("bold"));
        itemDescription.setTypeface(activity.getKarlaTypeface("regular"));
        itemHashtag.setTypeface(activity.getKarlaTypeface("bold"));
        preparedBy.setTypeface(activity.getKarlaTypeface("regular"));
        itemDetails.setTypeface(activity.getKarlaTypeface("regular"));
        preparedByLabel.setTypeface(activity.getKarlaTypeface("regular"));
        popupOrderButton.setTypeface(activity.getKarlaTypeface("bold"));
        popHeader.setTypeface(activity.getKarlaTypeface("bold"));

        itemHashtag.setText(displayedItems.get(position).getPartner_category());

        // Shows the totals from the last updateTotals; for example, totalQty 1 and totalAmount
        // 99.5 give "1", the singular item string, then 99, because the cast truncates.
        if (totalQty > 0) {
            floatingButtonLayout.setVisibility(View.VISIBLE);
            if (totalQty == 1) {
                totalItemsText.setText(totalQty + " " + activity.getString(R.string.item) + " " + (int) totalAmount);
            } else {
                totalItemsText.setText(totalQty + " " + activity.getString(R.string.items) + " " + (int) totalAmount);
            }
        } else {
            floatingButtonLayout.setVisibility(View.GONE);
        }

        // check whether the vendor is closed
        if (!isClosed && !isOutsideDelivery) {
            outletCloseLayout.setVisibility(View.VISIBLE);
        } else {
            outletCloseLayout.setVisibility(View.GONE);
        }
        //check for outside location
        if (isOutsideDelivery) {
            outDeliveryLayout.setVisibility(View.VISIBLE);
        } else {
            outDeliveryLayout.setVisibility(View.GONE);
        }

        // The same numeric left_qty rule and sold-out handling as on the cards.
        int leftQty = Integer.parseInt(displayedItems.get(position).getLeft_qty());
        //check for sold out
        if (leftQty <= 0) {
            if (CommonUtils.showSoldOutImage) {
                plusMinusLayout.setVisibility(View.GONE);
                soldOut.setVisibility(View.VISIBLE);
            }
        } else {
            plusMinusLayout.setVisibility(View.VISIBLE);
            soldOut.setVisibility(View.GONE);
        }
        if (displayedItems.get(position).isIs_veg()) {
            setVegIcon(vegOrNonveg);
        } else {
            setNonVegIcon(vegOrNonveg);
        }
        itemName.setText(displayedItems.get(position).getTitle());
        if (displayedItems.get(position).getDiscount_price() != null) {
            itemPrice.setText("` " + displayedItems.get(position).getDiscount_price());
            itemDiscountPrice.setVisibility(View.VISIBLE);
            itemDiscountPrice.setText("` " + displayedItems.get(position).getPrice());
        } else {
            itemDiscountPrice.setVisibility(View.GONE);
            itemPrice.setText("` " + displayedItems.get(position).getPrice());
        }
        itemDescription.setText(displayedItems.get(position).getDescription());
        preparedBy.setText(displayedItems.get(position).getPartner());
        itemDetails.setText(displayedItems.get(position).getDetails());
        // The partner logo and the large item image load through the same Volley loader, each into
        // its own popup view through its own callback.
        RequestManager.getInstance(activity).getImageLoader()
                .get(displayedItems.get(position).getPartner_logo(), new PartnerLogoCallback(this, partnerLogo));
        RequestManager.getInstance(activity).getImageLoader()
                .get(displayedItems.get(position).getItem_image_big(), new PopupImageCallback(this, orderImage));
        if (displayedItems.get(position).getOrderedQty() > 0) {
            itemQty.setVisibility(View.VISIBLE);
            itemQty.setText(String.valueOf(displayedItems.get(position).getOrderedQty()));
        } else {
            itemQty.setVisibility(View.INVISIBLE);
        }

        // Plus and minus receive the popup's count view so they can refresh it; cancel, the close
        // icon and the item image all close the popup, and the order button goes to
        // CheckoutClickListener.
        plusButton.setOnClickListener(new PopupPlusClickListener(this, position, itemQty));
        minusButton.setOnClickListener(new PopupMinusClickListener(this, position, itemQty));
        cancelPopup.setOnClickListener(new CancelPopupListener(this));
        closeButton.setOnClickListener(new ClosePopupListener(this, position));
        orderImage.setOnClickListener(new DismissPopupListener(this));
        popupOrderButton.setOnClickListener(new CheckoutClickListener(this));
        Logger.debug("check", "initpopup show" + " " + position);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel_pop_up id is handled, and it dismisses without rebinding the cards;
        // other ids do nothing.
        switch (v.getId()) {
            case R.id.cancel_pop_up: {
                orderPopup.dismiss();
                break;
            }
        }
    }

    /**
     * The flags are read at the next bind, popup open or checkout click; nothing is rebound here.
     */
    public void setOrderOptions(boolean isClosed, boolean isOutsideDelivery, boolean isCheckoutMode, String checkoutMessage) {
        this.isClosed = isClosed;
        this.isOutsideDelivery = isOutsideDelivery;
        this.isCheckoutMode = isCheckoutMode;
        this.checkoutMessage = checkoutMessage;
    }

    /**
     * Each card inflates card_layout without attaching it, since RecyclerView attaches the view
     * itself.
     */
    public MenuItemViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.card_layout, parent, false);
        Logger.info("ListAdapter", "OnCreateViewHolder");
        return new MenuItemViewHolder(this, itemView);
    }

    /**
     * Returns true only when a change leaves the quantity at zero; refused increments return
     * false. For example, with left_qty "3" and 3 ordered, an increment only shows the stock
     * toast, while a decrement stores 2, keeps the item in MenuMap and returns false.
     */
    boolean changeOrderQty(boolean isIncrementBtnClick, int position) {

        boolean isZero = false;
        // The cap is checked before the stock: when the stored total is at or above orderLimit, an
        // increment is refused with a toast, and decrements always pass.
        if (app.getValue("Order_TotalQty") != null) {
            int total = (int) app.getValue("Order_TotalQty");
            if (total >= orderLimit & isIncrementBtnClick) {
                Toast.makeText(activity, "You can order only " + total + " items", Toast.LENGTH_SHORT).show();
                return isZero;
            }
        }
        MenuItem item = displayedItems.get(position);
        int leftQty = Integer.parseInt(item.getLeft_qty());
        if (item.isIs_veg()) {
            analyticsParams.put("MenuType", "Veg");
        } else {
            analyticsParams.put("MenuType", "NonVeg");
        }
        int qty = item.getOrderedQty();
        // An increment is refused once the ordered quantity reaches the stock; zero stock gets the
        // sold-out event and toast, and otherwise the remaining count is reported.
        if ((qty >= leftQty) && isIncrementBtnClick) {
            if (leftQty > 0) {
                trackEvent("Order_more_than_left", String.valueOf(leftQty));
                Toast.makeText(activity, "Only " + leftQty + " left in stock.", Toast.LENGTH_SHORT).show();
            } else {
                trackEvent("sold_out", item.getMenu_id());
                Toast.makeText(activity, "We are sorry, this combo is sold out."
                        , Toast.LENGTH_SHORT).show();
            }
        } else {
            Logger.info("ListAdapter", "Order limit" + orderLimit + " total qty" + totalQty + " qty " + qty + "getOrderQty"
                    + item.getOrderedQty());

            if (isIncrementBtnClick) {
                qty++;
            } else {
                qty--;
            }
            // Clamping keeps a decrement at zero from storing a negative quantity.
            if (qty < 0) {
                qty = 0;
            }
            item.setOrderedQty(qty);
            Logger.debug("ListAdapter", "item= " + qty + item.getOrderedQty());
            Logger.debug("ListAdapter", "inisde the app= " + app);
            // The map is keyed by menu id and holds the MenuItem reference itself, so later
            // quantity changes on that object show through it; an item that reaches zero is
            // removed.
            if (app != null) {
                HashMap<String, MenuItem> menuMap;
                if (app.getValue("MenuMap") != null) {
                    menuMap = (HashMap<String, MenuItem>) app.getValue("MenuMap");
                } else {
                    menuMap = new HashMap<>();
                }
                Logger.debug("ListAdapter", "changeQty menuMap size " + menuMap.size());
                if (qty > 0) {
                    menuMap.put(item.getMenu_id(), item);
                } else {
                    if (menuMap.containsKey(item.getMenu_id())) {
                        menuMap.remove(item.getMenu_id());
                    }
                }
                Logger.debug("ListAdapter", "changeQty after menuMap size " + menuMap.size());
                // The map is written back so that a newly created map becomes the shared one.
                app.putValue("MenuMap", menuMap);
            }
            if (qty == 0) {
                isZero = true;
            }
            // Totals are recomputed only after a quantity was actually stored.
            updateTotals();
            return isZero;
        }
        return isZero;
    }

    /**
     * Rebuilds the totals from the stored map. For example, one item with discount price "80" and
     * quantity 2 plus one with price "100" and quantity 1 give totalQty 3 and totalAmount 260. It
     * then refreshes the popup's floating total and notifies the listener.
     */
    private void updateTotals() {
        totalAmount = 0;
        totalQty = 0;
        // Without an application object or a stored map, both totals stay zero.
        if (app != null && app.getValue("MenuMap") != null) {
            HashMap<String, MenuItem> menuMap = (HashMap<String, MenuItem>) app.getValue("MenuMap");
            Logger.debug("ListAdapter", "updateTotal Menu order map = " + menuMap.size());
            for (String i : menuMap.keySet()) {
                MenuItem item = menuMap.get(i);
                totalQty += item.getOrderedQty();
                orderTotalQty = totalQty;
                if (item.getDiscount_price() != null) {
                    // Stored prices must parse as floats, or parseFloat throws.
                    totalAmount += Float.parseFloat(item.getDiscount_price()) * item.getOrderedQty();
                } else {
                    totalAmount += Float.parseFloat(item.getPrice()) * item.getOrderedQty();
                }
                Logger.debug("ListAdapter", "totalamnt= " + totalAmount + "totalqty= " + totalQty);
            }
        }
        Logger.debug("check", totalAmount + "  " + totalQty);
        // totalItemsText is null until the first popup opens; after that, only the last popup's
        // floating layout is updated.
        if (totalItemsText != null) {
            if (totalQty > 0) {
                floatingButtonLayout.setVisibility(View.VISIBLE);
                if (totalQty == 1) {
                    totalItemsText.setText(totalQty + " " + activity.getString(R.string.item) + " " + (int) totalAmount);
                } else {
                    totalItemsText.setText(totalQty + " " + activity.getString(R.string.items) + " " + (int) totalAmount);
                }
            } else {
                floatingButtonLayout.setVisibility(View.GONE);
            }
        }
        // The listener receives the totals on every call, with false as the third argument.
        orderListener.onOrderChanged(totalQty, totalAmount, false);
    }

    // Colors every occurrence of the search key in the text, matching against the accent-free lower-case form.
    private CharSequence highlightMatches(String searchKey, String text) {
        if (searchKey == null || searchKey.equalsIgnoreCase("")) {
            return text;
        }
        Spannable spannableText;
        // Offsets found in the normalized text are applied to the original text; for example,
        // "cafe" in "Café Latte" normalizes to "cafe latte", matches at 0, and colors 0 to 4,
        // which covers "Café".
        String normalizedText = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+"
                , "").toLowerCase();
        // The key is matched exactly against the lower-cased text, so it must already be lower
        // case, as initSearch supplies it.
        int startPos = normalizedText.indexOf(searchKey);
        int endPos;
        if (startPos >= 0) {
            spannableText = new SpannableString(text);
            while (startPos >= 0) {
                // Clamping keeps the span inside the original text, whose length can differ from
                // the normalized one.
                startPos = Math.min(startPos, text.length());
                endPos = startPos + searchKey.length();
                endPos = Math.min(endPos, text.length());
                spannableText.setSpan(new ForegroundColorSpan(Color.BLUE), startPos, endPos
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts at the end of this match, so matches never overlap; for
                // example, "aa" in "aaa" colors only 0 to 2.
                startPos = normalizedText.indexOf(searchKey, endPos);
            }
        } else {
            return text;
        }
        return spannableText;
    }

    /**
     * Case-insensitive substring filter on titles into a new list; an empty search keeps every
     * item, and "pan" keeps a title such as "Paneer Wrap".
     */
    public void initSearch(String search) {
        displayedItems = new ArrayList<>();
        search = search.toLowerCase();
        searchText = search;
        for (MenuItem item : allItems) {
            if (item.getTitle().toLowerCase().contains(search)) {
                displayedItems.add(item);
            }
        }
        // A full rebind is needed because positions now index the new list.
        notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Rebinds and dismisses the last popup if one was ever opened, then unregisters from the
        // activity in every case.
        if (orderPopup != null) {
            notifyDataSetChanged();
            orderPopup.dismiss();
        }
        activity.setBackPressListener(null);
    }

    /**
     * Sends the event name and attribute both as a map to the activity's tracker and as a JSON
     * string to the activity's trackEvent.
     */
    private void trackEvent(String event, String attr) {
        JSONObject jsonObject = new JSONObject();

        try {
            Map<String, String> testParams = new HashMap<String, String>();
            testParams.put("User_behav", event);
            testParams.put("attribute", attr);
            jsonObject.put("User_behav", event);
            jsonObject.put("attribute", attr);
            Logger.info("ListAdapter", "new josn" + jsonObject.toString());
            activity.tracker.tagEvent(event, testParams);
            activity.trackEvent(event, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the cap used by changeOrderQty; it takes effect on the next increment.
     */
    public void setOrderLimit(int orderLimit) {
        this.orderLimit = orderLimit;
    }
}
