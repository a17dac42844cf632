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
        // The position indexes the adapter's items, so it refers to the most recently filtered
        // prediction list.
        search.selectRecentAddress(position);
    }
}
