/*
 * Raises the ordered quantity of the item at a fixed position and shows the result in a single
 * count view.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;
import android.widget.TextView;

class PopupPlusClickListener implements View.OnClickListener {
    final int position;
    final TextView countView;
    final MenuItemAdapter adapter;
    PopupPlusClickListener(MenuItemAdapter adapter, int p, TextView v)
    {
        this.adapter=adapter;
        position=p;
        countView=v;
    }

    @Override
    public void onClick(View v) {
        adapter.changeOrderQty(true, position);
        // Unlike the card listeners, a quantity of zero leaves the view INVISIBLE, so it still
        // holds its space in the layout.
        if(adapter.displayedItems.get(position).getOrderedQty()>0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(adapter.displayedItems.get(position).getOrderedQty()));
        } else {
            countView.setVisibility(View.INVISIBLE);
        }
    }
}
