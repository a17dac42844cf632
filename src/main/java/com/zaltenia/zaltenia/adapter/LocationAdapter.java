/*
 * List adapter for delivery locations: each row shows a location title, and the row whose dz_id
 * matches the stored delivery-zone preference is drawn red unless highlighting is switched on
 * through setHighlightSelected. The context passed in must be a MainActivity, since the
 * constructor casts it and getView uses its typeface helper.
 */
package com.zaltenia.zaltenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.LocationItem;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import java.util.ArrayList;

public class LocationAdapter extends ArrayAdapter<LocationItem> {
    private MainActivity activity;
    private ArrayList<LocationItem> locations;
    private boolean highlightSelected;

    public LocationAdapter(Context context, ArrayList<LocationItem> clist){
        super(context, 0, clist);
        Logger.log("TAG", "change location adapter");
        this.activity = (MainActivity)context;
        this.locations = clist;
    }

    public void setHighlightSelected(boolean highlightSelected){
        this.highlightSelected = highlightSelected;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        // A fresh row is inflated on every call; convertView is not reused.
        convertView = LayoutInflater.from(activity).inflate(
                R.layout.change_location_item, parent, false);
        TextView cityTextView = (TextView) convertView.findViewById(R.id.location_textview);
        cityTextView.setTypeface(activity.getKarlaTypeface("regular"));
        String dz_id = CommonUtils.getPreference(activity.getApplicationContext(),
                ApiConstants.deliveryZoneIdKey, null);

        // Matching ignores case, and with no stored zone every row takes black. When the row
        // matches and highlightSelected is true, no color is set at all, so the layout's own text
        // color stays.
        if (dz_id != null && dz_id.equalsIgnoreCase(locations.get(position).getDz_id())) {
            if (!highlightSelected) {
                cityTextView.setTextColor(activity.getResources().getColor(R.color.red));
            }
        } else {
            cityTextView.setTextColor(activity.getResources().getColor(R.color.black));
        }

        cityTextView.setText(locations.get(position).getTitle());
        return convertView;
    }

}
