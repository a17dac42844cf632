/*
 * List adapter for the order summary that shows each ordered MenuItem's veg icon, title with
 * partner, "x" quantity and line total. A new row is inflated on each getView call, so no views
 * are reused. The line total is the ordered quantity times the discount price when one is set,
 * otherwise times the regular price.
 */
package com.zaltenia.zaltenia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.MenuItem;
import com.zaltenia.zaltenia.uifragment.MainActivity;

import java.util.ArrayList;

public class OrderItemAdapter extends ArrayAdapter {

    private ArrayList<MenuItem> items;
    private final MainActivity activity;

    public OrderItemAdapter(Context context, ArrayList<MenuItem> items) {
        super(context, 0, items);
        this.activity = (MainActivity) context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is replaced unconditionally, so every row is built from scratch.
        convertView = LayoutInflater.from(activity).inflate(R.layout.order_summery_list_item, parent, false);

        TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
        TextView item_qty = (TextView) convertView.findViewById(R.id.item_qnty);
        TextView item_price = (TextView) convertView.findViewById(R.id.item_price);
        ImageView veg_non_veg = (ImageView) convertView.findViewById(R.id.veg_non_veg_icn);

        item_name.setTypeface(activity.getKarlaTypeface("regular"));
        item_qty.setTypeface(activity.getKarlaTypeface("regular"));
        item_price.setTypeface(Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf"));

        if (items.get(position).isIs_veg())
            veg_non_veg.setImageDrawable(activity.getResources().getDrawable(R.drawable.veg_hdpi));
        else
            veg_non_veg.setImageDrawable(activity.getResources().getDrawable(R.drawable.nv));

        // The partner name follows the title in parentheses, for example "Title  (Partner) ".
        item_name.setText(items.get(position).getTitle() + "  (" + items.get(position).getPartner() + ") ");
        item_qty.setText(String.valueOf("x" + items.get(position).getOrderedQty()));
        int eachItemPrice;
        // Both price strings must hold whole numbers here, since Integer.valueOf throws
        // NumberFormatException otherwise. Example: ordered 3 with discount "40" gives 120, shown
        // as "` 120".
        if (items.get(position).getDiscount_price() != null) {
            int price = Integer.valueOf(items.get(position).getDiscount_price());
            eachItemPrice = items.get(position).getOrderedQty() * price;

        } else {
            int price = Integer.valueOf(items.get(position).getPrice());
            eachItemPrice = items.get(position).getOrderedQty() * price;
        }
        // The backtick is drawn with the font from the Rupee_Foradian.ttf asset set on this view
        // above.
        item_price.setText("` " + eachItemPrice);

        return convertView;
    }
}
