/*
 * Click handler for one add-on row's plus control; it raises that item's quantity through the
 * adapter, then refreshes the row's count text.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

class AddOnIncrementListener implements View.OnClickListener {
    final AddOnViewHolder holder;
    final int position;
    final AddOnListAdapter adapter;

    AddOnIncrementListener(AddOnListAdapter addOnListAdapter, int position, AddOnViewHolder holder) {
        adapter = addOnListAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.changeQty(true, position);

        // The count is read back after changeQty rather than assumed, so whatever changeQty
        // decided governs whether the text shows.
        if (adapter.items.get(position).getOrderedQty() > 0) {
            holder.quantityText.setVisibility(View.VISIBLE);
            holder.quantityText.setText(String.valueOf(adapter.items.get(position).getOrderedQty()));
        } else {
            holder.quantityText.setVisibility(View.GONE);
        }
    }
}
