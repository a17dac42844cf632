/*
 * Forwards a click on a drawer title to the adapter's NavigationItemListener with the position
 * captured when the row was bound.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

class NavigationItemClickListener implements View.OnClickListener {
    final NavigationDrawerAdapter adapter;
    final int position;

    NavigationItemClickListener(NavigationDrawerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
