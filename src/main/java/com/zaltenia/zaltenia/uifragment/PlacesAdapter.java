package com.zaltenia.zaltenia.uifragment;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

/**
 * Serves address predictions from its own items list instead of ArrayAdapter's storage: the count
 * and item lookups read that list, which PlacesFilter replaces on each filter pass.
 */
class PlacesAdapter extends ArrayAdapter implements Filterable {
    ArrayList<String> items;
    final PlacesSearch search;

    public PlacesAdapter(final PlacesSearch search, Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.search = search;
    }

    public String getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on each call, each bound to this adapter.
        return new PlacesFilter(this);
    }

    @Override
    public Object getItem(int index) {
        return getItemAt(index);
    }
}
