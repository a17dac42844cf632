/*
 * Fetches place predictions for the typed text and refreshes the adapter. Filter runs
 * performFiltering off the main thread, so fetchPredictions runs there and its list is stored
 * straight into the adapter's items.
 */
package com.zaltenia.zaltenia.uifragment;

import android.widget.Filter;

class PlacesFilter extends Filter {
    final PlacesAdapter adapter;

    PlacesFilter(PlacesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        final FilterResults filterResults = new FilterResults();
        if (constraint != null) {
            adapter.items = adapter.search.fetchPredictions(constraint.toString());
            filterResults.values = adapter.items;
            filterResults.count = adapter.items.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // A null query leaves the count at 0, so it invalidates the data just as an empty result
        // does.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

}
