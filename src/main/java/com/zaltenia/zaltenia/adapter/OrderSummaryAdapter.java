/*
 * Shows MenuOrder entries as summary rows with veg icon, title with partner, "x" total quantity
 * and line price, using the same row layout as OrderItemAdapter. Karla fonts come from
 * TypefaceCache, while the price font is created from its asset on each getView call. Each call
 * inflates a new row, and the line price is total_qty times the integer menu_price.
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
import com.zaltenia.zaltenia.model.MenuOrder;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.TypefaceCache;

import java.util.ArrayList;

public class OrderSummaryAdapter extends ArrayAdapter {

    private ArrayList<MenuOrder> items;
    private final Context context;

    public OrderSummaryAdapter(Context context, ArrayList<MenuOrder> items) {
        super(context, 0, items);
        // items is read here, so a null list throws before the adapter exists.
        Logger.info("OrderSummeryAdapter", "Array Szie" + items.size());
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view reuse: a new row is inflated for every position.
        convertView = LayoutInflater.from(context).inflate(R.layout.order_summery_list_item, parent, false);

        TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
        TextView item_qty = (TextView) convertView.findViewById(R.id.item_qnty);
        TextView item_price = (TextView) convertView.findViewById(R.id.item_price);
        ImageView veg_non_veg = (ImageView) convertView.findViewById(R.id.veg_non_veg_icn);

        Typeface type = Typeface.createFromAsset(context.getAssets(), "Rupee_Foradian.ttf");
        item_price.setTypeface(type);
        item_name.setTypeface(TypefaceCache.loadTypeface(context, "fonts/Karla_Regular.ttf"));
        item_qty.setTypeface(TypefaceCache.loadTypeface(context, "fonts/Karla_Regular.ttf"));

        if (items.get(position).isIs_veg())
            veg_non_veg.setImageDrawable(context.getResources().getDrawable(R.drawable.veg_hdpi));
        else
            veg_non_veg.setImageDrawable(context.getResources().getDrawable(R.drawable.nv));

        item_name.setText(items.get(position).getTitle() + " (" + items.get(position).getPartner() + ")");
        item_qty.setText(String.valueOf("x" + items.get(position).getTotal_qty()));
        // menu_price must parse as a whole number. Example: total_qty 3 and menu_price "50" show
        // "` 150".
        int eachPrice = Integer.valueOf(items.get(position).getMenu_price());
        item_price.setText("` " + items.get(position).getTotal_qty() * eachPrice);

        return convertView;
    }
}
