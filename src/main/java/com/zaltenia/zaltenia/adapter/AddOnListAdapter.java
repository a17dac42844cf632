/*
 * Shows add-on menu items as list rows and applies plus or minus quantity changes to the order
 * kept in the application cache. getView builds each row with image, prices, veg icon, count and
 * stock state, and gives the plus and minus images their listeners. changeQty checks stock and the
 * add-on limit, writes the item into the cached "MenuMap" (keyed by menu id) or removes it, then
 * calls updateTotals. updateTotals sums every item in that map and reports the totals to the
 * OrderListener. setApp and setAddOnLimit should be called before any change: without an app
 * nothing is stored, and with a limit of 0 every plus step is refused.
 */
package com.zaltenia.zaltenia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.MenuItem;
import com.zaltenia.zaltenia.network.RequestManager;
import com.zaltenia.zaltenia.uifragment.DazoApplication;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.uifragment.OrderListener;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddOnListAdapter extends ArrayAdapter {

    ArrayList<MenuItem> items;
    private MainActivity activity;
    private DazoApplication app;
    private Map<String, String> menuTypeMap = new HashMap<>();
    private OrderListener callback;
    /**
     * Both counters are recomputed from the cached map on each updateTotals call. addOnQty counts
     * only items flagged as add-ons, and it is the value changeQty compares against addOnLimit.
     */
    private int totalQty = 0;
    /**
     * Stays 0 until setAddOnLimit is called; at 0 the check addOnQty < addOnLimit fails, so every
     * plus step is refused with the limit toast.
     */
    private int addOnLimit;
    private int addOnQty;

    public AddOnListAdapter(Context context, OrderListener callback, ArrayList<MenuItem> menuItems) {
        super(context, 0, menuItems);
        this.activity = (MainActivity) context;
        this.items = menuItems;
        this.callback = callback;
    }

    /**
     * Totals cover the whole cached order, not only this adapter's rows, because the loop walks
     * every entry of "MenuMap". With no app or no map, both totals stay 0 and that is still
     * reported.
     */
    private void updateTotals() {
        totalQty = 0;
        addOnQty = 0;
        float totalAmount = 0;
        if (app != null && app.getValue("MenuMap") != null) {
            Map<String, MenuItem> menuHashMap = (HashMap<String, MenuItem>) app.getValue("MenuMap");
            Logger.debug("AddOnListAdapter", "updateTotal Menu order map = " + menuHashMap.size());
            float price;
            for (String key : menuHashMap.keySet()) {
                MenuItem item = menuHashMap.get(key);
                totalQty = totalQty + item.getOrderedQty();
                if (item.isIs_add_on()) addOnQty = addOnQty + item.getOrderedQty();

                // The discount price is charged when present. For example, qty 2 with discount
                // "80" and price "100" adds 160.
                if (item.getDiscount_price() != null) {
                    price = Float.parseFloat(item.getDiscount_price());
                    totalAmount = totalAmount + (price * item.getOrderedQty());
                } else {
                    price = Float.parseFloat(item.getPrice());
                    totalAmount = totalAmount + (price * item.getOrderedQty());
                }
                Logger.debug("AddOnListAdapter", "totalamnt= " + totalAmount + "totalqty= " + totalQty);
            }
        }
        Logger.debug("check", totalAmount + "  " + totalQty);
        // The third argument is always true from this adapter.
        callback.onOrderChanged(totalQty, totalAmount, true);
    }


    /**
     * Applies one step to items[index] and returns true only when the stored quantity ends at 0,
     * including a minus step on an item already at 0. A refused plus step shows a toast, changes
     * nothing and returns false.
     */
    final boolean changeQty(boolean plusIsSelected, int index) {
        boolean isZero = false;
        int qty;
        MenuItem currentItem = items.get(index);
        // left_qty arrives as a string; a non-numeric value throws NumberFormatException before
        // any check.
        int leftQty = Integer.parseInt(currentItem.getLeft_qty());
        if (currentItem.isIs_veg()) {
            menuTypeMap.put("MenuType", "Veg");
        } else {
            menuTypeMap.put("MenuType", "NonVeg");
        }

        int oldQty = currentItem.getOrderedQty();
        // Minus steps skip both the stock check and the limit check. Example: left "3" and ordered
        // 3 gives the toast "Only 3 left in stock." on plus, while minus sets the quantity to 2.
        if (oldQty < leftQty || !plusIsSelected) {
            if (addOnQty < addOnLimit || !plusIsSelected) {
                if (plusIsSelected) {
                    qty = oldQty + 1;
                } else {
                    qty = oldQty - 1;
                }
                // Keeps a minus step at 0 from going negative.
                if (qty < 0) qty = 0;
                currentItem.setOrderedQty(qty);

                Logger.debug("AddOnListAdapter", "item= " + qty + currentItem.getOrderedQty());

                HashMap<String, MenuItem> menuMap;
                Logger.debug("AddOnListAdapter", "inisde the app= " + app);
                if (app != null) {
                    if (app.getValue("MenuMap") != null) {
                        Logger.debug("AddOnListAdapter", "chache is not empty");
                        menuMap = (HashMap<String, MenuItem>) app.getValue("MenuMap");
                    } else {
                        Logger.debug("AddOnListAdapter", "chache is  empty");
                        menuMap = new HashMap<>();
                    }
                    Logger.debug("AddOnListAdapter", "changeQty menuMap size " + menuMap.size());
                    // A positive quantity stores the item object itself, so the map entry and the
                    // row share later setOrderedQty changes; a zero quantity drops the entry.
                    if (qty > 0) {
                        menuMap.put(currentItem.getMenu_id(), currentItem);
                    } else {
                        if (menuMap.containsKey(currentItem.getMenu_id())) {
                            menuMap.remove(currentItem.getMenu_id());
                        }
                    }
                    Logger.debug("AddOnListAdapter", "changeQty after menuMap size " + menuMap.size());
                    // Writing back is needed when the map was just created, since until then it
                    // lives only in this method.
                    app.putValue("MenuMap", menuMap);
                }

                if (qty == 0) {
                    isZero = true;
                }

                // Runs only after an accepted step, so addOnQty reflects the new map before the
                // next limit check.
                updateTotals();

            } else {
                Toast.makeText(this.activity, "You can order only " + addOnLimit + " item", Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached only on a plus step at or above stock: a positive stock names the count,
            // zero or less reports the item as sold out.
            if (leftQty > 0) {
                Toast.makeText(this.activity, "Only " + leftQty + " left in stock.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "We are sorry, this combo is sold out.", Toast.LENGTH_SHORT).show();
            }
        }
        return isZero;
    }

    public void setAddOnLimit(int addOnLimit) {
        this.addOnLimit = addOnLimit;
    }

    /**
     * Without an app, changeQty still changes the item's ordered quantity but neither stores it
     * nor counts it in the totals.
     */
    public void setApp(DazoApplication app) {
        this.app = app;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the passed convertView is not reused, so each
        // call builds fresh views and a fresh holder.
        convertView = LayoutInflater.from(activity).inflate(R.layout.add_on_list_items, parent, false);
        AddOnViewHolder mHolder = new AddOnViewHolder();
        mHolder.itemImage = (ImageView) convertView
                .findViewById(R.id.add_on_item_image);
        mHolder.nameText = (TextView) convertView.findViewById(R.id.add_on_item_name);
        mHolder.priceText = (TextView) convertView.findViewById(R.id.add_on_item_price);
        mHolder.priceDiscountText = (TextView) convertView.findViewById(R.id.adds_price_discount);
        mHolder.plusMinusLayout = (LinearLayout) convertView.findViewById(R.id.plus_minus_layout);
        mHolder.soldOutText = (TextView) convertView.findViewById(R.id.sold_out);
        mHolder.quantityText = (TextView) convertView.findViewById(R.id.add_on_item_count);
        mHolder.vegIcon = (ImageView) convertView.findViewById(R.id.veg_non_veg_icn);
        mHolder.plusImage = (ImageView) convertView.findViewById(R.id.pop_up_plus_image);
        mHolder.minusImage = (ImageView) convertView.findViewById(R.id.pop_up_minus_image);
        mHolder.descriptionText = (TextView) convertView.findViewById(R.id.add_on_item_description);

        // The price views use the font from the Rupee_Foradian.ttf asset, and their text starts
        // with a backtick glyph drawn in that font.
        Typeface type = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
        mHolder.descriptionText.setTypeface(activity.getKarlaTypeface("regular"));
        mHolder.priceText.setTypeface(type);
        mHolder.priceDiscountText.setTypeface(type);
        mHolder.nameText.setTypeface(activity.getKarlaTypeface("bold"));
        mHolder.soldOutText.setTypeface(activity.getKarlaTypeface("regular"));

        // The image is cleared before the asynchronous load keyed by the item's big image URL; the
        // holder goes to the image listener so the result can reach this row's views.
        mHolder.itemImage.setImageBitmap(null);
        convertView.setTag(mHolder);
        RequestManager.getInstance(activity).getImageLoader().
                get(items.get(position).getItem_image_big(), new AddOnImageListener(this, mHolder));
        Logger.info("AddOnListAdapter", "imageUrl" + items.get(position).getItem_image_big());
        mHolder.nameText.setText(items.get(position).getTitle());
        if (items.get(position).getDescription() == null || items.get(position).getDescription().isEmpty()) {
            mHolder.descriptionText.setVisibility(View.GONE);

        } else {
            mHolder.descriptionText.setVisibility(View.VISIBLE);
            mHolder.descriptionText.setText(items.get(position).getDescription());
        }

        // With a discount, priceText shows the discount price and priceDiscountText shows the
        // regular price; without one, only the regular price is shown.
        if (items.get(position).getDiscount_price() != null) {
            mHolder.priceText.setText("` " + items.get(position).getDiscount_price());
            mHolder.priceDiscountText.setVisibility(View.VISIBLE);
            mHolder.priceDiscountText.setText("` " + items.get(position).getPrice());
        } else {
            mHolder.priceText.setText("` " + items.get(position).getPrice());
            mHolder.priceDiscountText.setVisibility(View.GONE);
        }


        if (items.get(position).isIs_veg()) {
            mHolder.vegIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.veg));

        } else {

            mHolder.vegIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.nv));
        }


        // The count label uses the item's getCount, not getOrderedQty. INVISIBLE rather than GONE
        // keeps its space in the row when the count is 0.
        if (items.get(position).getCount() > 0) {
            Logger.info("AddOnListAdapter", "getCount");
            mHolder.quantityText.setVisibility(View.VISIBLE);
            mHolder.quantityText.setText(String.valueOf(items.get(position).getCount()));

        } else {
            Logger.info("AddOnListAdapter", "getCount else");
            mHolder.quantityText.setVisibility(View.INVISIBLE);

        }

        // Parsed again here so the row can switch between the plus-minus controls and the sold-out
        // label.
        int leftQty = Integer.parseInt(items.get(position).getLeft_qty());
        // The sold-out view switches in only when CommonUtils.showSoldOutImage is set. Otherwise
        // the inflated layout's visibility stays.
        if (leftQty <= 0) {
            if (CommonUtils.showSoldOutImage) {
                mHolder.plusMinusLayout.setVisibility(View.GONE);
                mHolder.soldOutText.setVisibility(View.VISIBLE);
            }
        } else {
            mHolder.plusMinusLayout.setVisibility(View.VISIBLE);
            mHolder.soldOutText.setVisibility(View.GONE);
        }
        // Each listener receives the row position and holder at bind time; since rows are rebuilt
        // on every getView, they always match the current item.
        mHolder.plusImage.setOnClickListener(new AddOnIncrementListener(this, position, mHolder));
        mHolder.minusImage.setOnClickListener(new AddOnDecrementListener(this, position, mHolder));


        return convertView;
    }

}
