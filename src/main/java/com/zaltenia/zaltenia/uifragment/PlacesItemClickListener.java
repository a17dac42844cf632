package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.AdapterView;

class PlacesItemClickListener implements AdapterView.OnItemClickListener {
    final PlacesSearch search;

    PlacesItemClickListener(PlacesSearch search) {
        this.search = search;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the recent-address list, in the same order as its adapter's rows.
        search.selectRecentAddress(position);
    }
}
