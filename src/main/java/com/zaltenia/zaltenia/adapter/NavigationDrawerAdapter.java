/*
 * Drawer menu adapter for a RecyclerView that shows one title per NavigationDrawerItem and turns
 * title clicks into position callbacks. onCreateViewHolder inflates a row and wraps it in a
 * NavigationViewHolder. onBindViewHolder sets font and text and attaches a
 * NavigationItemClickListener, which calls the listener field with the bound position.
 */
package com.zaltenia.zaltenia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.NavigationDrawerItem;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.Logger;

import java.util.ArrayList;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationViewHolder> {

    private ArrayList<NavigationDrawerItem> items;
    private final MainActivity activity;
    /**
     * Package-visible so NavigationItemClickListener can reach it through the adapter.
     */
    NavigationItemListener listener;

    public NavigationDrawerAdapter(Context context, ArrayList<NavigationDrawerItem> items, NavigationItemListener listener) {
        this.items = items;
        this.activity = (MainActivity) context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The view type is ignored; every row uses the same layout.
        final View view = LayoutInflater.from(activity).inflate(R.layout.navigation_drawer_items, parent, false);
        return new NavigationViewHolder(this, view);
    }


    @Override
    public void onBindViewHolder(NavigationViewHolder holder, final int position) {
        holder.titleView.setTypeface(activity.getKarlaTypeface("regular"));
        holder.titleView.setText(items.get(position).getTitle());
        Logger.info("Log", items.get(position).getImage() + "  image");
        // The position is fixed when the row is bound, and the click goes to the title view only,
        // not the whole row.
        holder.titleView.setOnClickListener(new NavigationItemClickListener(this, position));
    }
}
