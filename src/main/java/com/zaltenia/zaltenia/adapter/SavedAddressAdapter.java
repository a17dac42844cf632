/*
 * Shows saved addresses as single text rows, reusing recycled row views. Each row joins the
 * building name and the text address, leaving out whichever is null or empty.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.RecentAddress;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.TypefaceCache;

import java.util.ArrayList;

public class SavedAddressAdapter extends ArrayAdapter<RecentAddress> {
    private final MainActivity activity;
    LayoutInflater inflater;


    public SavedAddressAdapter(MainActivity context, ArrayList<RecentAddress> addresses) {
        super(context, 0, addresses);
        this.activity = context;
        // Created once here so getView does not look up the inflater for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String address = "";
        final RecentAddress recentAddress = getItem(position);
        // Recycled rows are reused, so the text must be set on every call, which the code always
        // does.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.saved_address_list, parent, false);

        }
        TextView addressView = (TextView) convertView.findViewById(R.id.address);

        addressView.setTypeface(TypefaceCache.loadTypeface(activity, "fonts/Karla_Regular.ttf"));
        if (recentAddress.getBuildingName() != null && !recentAddress.getBuildingName().isEmpty()) {
            address = recentAddress.getBuildingName();
        }

        // Example: building "B" and text "T" give "B , T"; with only one present, that one alone
        // is shown; with neither, the row is blank.
        if (recentAddress.getTextAddress() != null && !recentAddress.getTextAddress().isEmpty()){
            // trim() means a building name of only spaces counts as empty and is replaced rather
            // than joined.
            if (address.trim().isEmpty()) {
                address = recentAddress.getTextAddress();
            } else address = address + " , " + recentAddress.getTextAddress();
        }

        addressView.setText(address);
        return convertView;
    }
}
