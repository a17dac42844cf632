package com.zaltenia.zaltenia.uifragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.RecentAddress;

import java.util.ArrayList;

/**
 * Shows each saved recent address as a single line of text in a bold font loaded from the app
 * assets.
 */
public class RecentAddressAdapter extends ArrayAdapter<RecentAddress> {
    /**
     * Holds the text view of whichever row getView handled last; it is reassigned on every call.
     */
    TextView addressView;
    Context context;
    final PlacesSearch search;
    String TAG = "SimpleListAdapter";

    public RecentAddressAdapter(final PlacesSearch search, Context context, int layoutResourceId,
            ArrayList<RecentAddress> objects) {
        super(context, layoutResourceId, objects);
        this.search = search;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // New rows are inflated once and keep their text view as the tag; recycled rows take the
        // view back from the tag instead of searching for it again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_layout_recent, null);
            addressView = (TextView) convertView.findViewById(R.id.main_address);
            // The font is loaded from assets for each newly inflated row, not for recycled ones.
            Typeface mFont = Typeface.createFromAsset(search.getAssets(), "fonts/Karla_Bold.ttf");
            addressView.setTypeface(mFont);
            convertView.setTag(addressView);
        } else {
            addressView = (TextView) convertView.getTag();
        }
        addressView.setText(getItem(position).getTextAddress());
        return convertView;
    }
}
