/*
 * Decreases the ordered quantity of the popup's item through the adapter, then refreshes the
 * popup's count view; the card list is rebound only when the popup closes.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;
import android.widget.TextView;

class PopupMinusClickListener implements View.OnClickListener {
    final MenuItemAdapter adapter;
    final int position;
    final TextView countView;

    PopupMinusClickListener(MenuItemAdapter menuItemAdapter, int position,
                       TextView itemQty) {
        this.adapter = menuItemAdapter;
        this.position = position;
        this.countView = itemQty;
    }

    @Override
    public void onClick(View v) {
        adapter.changeOrderQty(false, position);

        // changeOrderQty clamps at zero, so a click at quantity 1 leaves 0 and hides the count
        // while keeping its layout space.
        if (adapter.displayedItems.get(position).getOrderedQty() > 0) {
            countView.setVisibility(View.VISIBLE);
            countView
                    .setText(String.valueOf(adapter.displayedItems.get(position).getOrderedQty()));
        } else {
            countView.setVisibility(View.INVISIBLE);
        }
    }
}
