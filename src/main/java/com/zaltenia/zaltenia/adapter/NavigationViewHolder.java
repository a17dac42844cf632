/*
 * Holds a drawer row's title view, looked up once by id so binding can set text, font and click
 * handling without searching the view again.
 */
package com.zaltenia.zaltenia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;

public class NavigationViewHolder extends RecyclerView.ViewHolder {
    final NavigationDrawerAdapter adapter;
    TextView titleView;


    public NavigationViewHolder(NavigationDrawerAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.title);
    }
}
