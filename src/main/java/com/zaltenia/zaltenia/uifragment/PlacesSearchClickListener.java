/*
 * Closes the place search through finishWithRecent when the view is tapped.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class PlacesSearchClickListener implements View.OnClickListener {
    final PlacesSearch search;

    PlacesSearchClickListener(PlacesSearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        search.finishWithRecent();
    }
}
