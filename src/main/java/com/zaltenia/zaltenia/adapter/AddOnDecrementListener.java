/*
 * Click handler for one add-on row's minus control; it lowers that item's quantity through the
 * adapter, then refreshes the row's count text.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

class AddOnDecrementListener implements View.OnClickListener {
    final AddOnViewHolder holder;
    final int position;
    final AddOnListAdapter adapter;

    AddOnDecrementListener(AddOnListAdapter addOnListAdapter, int position, AddOnViewHolder holder) {
        this.adapter = addOnListAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.changeQty(false, position);

        // The count is read back after changeQty, so a count at or below zero hides the text
        // instead of showing it.
        if (adapter.items.get(position).getOrderedQty() > 0) {
            holder.quantityText.setVisibility(View.VISIBLE);
            holder.quantityText.setText(String.valueOf(adapter.items.get(position).getOrderedQty()));
        } else {
            holder.quantityText.setVisibility(View.GONE);
        }
    }
}
