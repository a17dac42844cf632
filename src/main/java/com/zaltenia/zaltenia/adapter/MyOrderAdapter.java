/*
 * Lists the user's past orders from the same ArrayList handed to ArrayAdapter. getView inflates a
 * row once and caches its text views in a MyOrderViewHolder stored as the view's tag. On every
 * call it fills those views from orders at that position, turning the placement time into a
 * two-line date and time label.
 */
package com.zaltenia.zaltenia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.MyOrderItem;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyOrderAdapter extends ArrayAdapter<MyOrderItem> {

    private MainActivity activity;
    private ArrayList<MyOrderItem> orders;

    public MyOrderAdapter(Context context,ArrayList<MyOrderItem> orders) {
        super(context, 0, orders);
        Logger.debug("MyOrderAdapter", "My Order List size" + orders.size());
        this.orders=orders;
        // The context is cast to MainActivity because getView needs its Karla typefaces; any other
        // context makes this cast throw ClassCastException.
        activity = (MainActivity) context;


    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        MyOrderViewHolder holder;
        if (v == null) {

            holder=new MyOrderViewHolder();
                v = LayoutInflater.from(activity).inflate(R.layout.my_order_list_item, parent, false);
                holder.dateView=(TextView) v.findViewById(R.id.txOrderDate);
                holder.menuNameView=(TextView) v.findViewById(R.id.menu_name);
                holder.stateView=(TextView) v.findViewById(R.id.txOrderState);
                holder.paidByView=(TextView) v.findViewById(R.id.paid_by);
                holder.totalPriceView=(TextView) v.findViewById(R.id.totalMenuPrice);

            // Fonts are applied only on first inflation, and recycled rows keep them. The asset
            // font is set after the Karla one, so it is the one that takes effect on
            // totalPriceView.
            Typeface iconFont = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
            holder.totalPriceView.setTypeface(activity.getKarlaTypeface("regular"));
            holder.totalPriceView.setTypeface(iconFont);
            holder.dateView.setTypeface(activity.getKarlaTypeface("regular"));
            holder.stateView.setTypeface(activity.getKarlaTypeface("regular"));
            holder.menuNameView.setTypeface(activity.getKarlaTypeface("bold"));
            v.setTag(holder);
        } else {
            holder = (MyOrderViewHolder) v.getTag();
        }

        //using simple date format and passing the pattern to get the desired output
        Date dateTemp = new Date(Long.valueOf(orders.get(position).getTime_placed())*1000);
        // time_placed holds seconds, so it is multiplied by 1000 for Date: 1500000000 becomes
        // 1500000000000 ms. A non-numeric value throws NumberFormatException.
        String date = (new SimpleDateFormat("d")).format(dateTemp);

        Date monthTemp = new Date(Long.valueOf(orders.get(position).getTime_placed())*1000);
        String month = new SimpleDateFormat("MMM").format(monthTemp);

        Date timeTemp = new Date(Long.valueOf(orders.get(position).getTime_placed())*1000);
        String time = (new SimpleDateFormat("h:mm a")).format(timeTemp);

        String dateDisplay = date + " " + month + "\n" + time;
        SpannableString ss = new SpannableString(dateDisplay);
        // The span ends at the first line's length: a two-digit day and a three-letter month give
        // 2 + 3 + 1 = 6, so only day and month are coloured.
        ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.light_black)), 0, date.length() + month.length() + 1, 0);
        ss.setSpan(new RelativeSizeSpan(1f), 0, date.length() + month.length() + 1, 0);
         holder.dateView.setText(ss);
        holder.menuNameView.setText(orders.get(position).getMenu_title());
        // The amount is prefixed with a backtick and a space, drawn in the asset font set on this
        // view.
        holder.totalPriceView.setText("` " + orders.get(position).getTotal_amount());
        holder.stateView.setText(orders.get(position).getDelivery_title());


        return v;
    }

}
