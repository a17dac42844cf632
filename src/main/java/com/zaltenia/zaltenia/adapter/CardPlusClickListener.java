/*
 * Mirrors the minus listener for the plus control. It raises the quantity through
 * adapter.changeOrderQty(true, position) and then redraws both badges from the value read back
 * from adapter.displayedItems.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

class CardPlusClickListener implements View.OnClickListener {
    final int position;
    final MenuItemViewHolder holder;
    final MenuItemAdapter adapter;
    CardPlusClickListener(MenuItemAdapter adapter, int p, MenuItemViewHolder h)
    {
        this.adapter=adapter;
        position=p;
        holder=h;
    }

    @Override
    public void onClick(View v) {
        adapter.changeOrderQty(true, position);
        if (adapter.displayedItems.get(position).getOrderedQty() > 0) {
            holder.countPopUpView.setVisibility(View.VISIBLE);
            // Only one badge arrangement applies: with the image frame gone the no-image badge
            // appears, otherwise it is hidden so countPopUpView alone shows the count.
            if (holder.frameLayout.getVisibility()==View.GONE)
            {
                holder.noImageCountPopUpView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.noImageCountPopUpView.setVisibility(View.GONE);
            }
            holder.countPopUpView.setText(String.valueOf(adapter.displayedItems.get(position).getOrderedQty()));
            holder.noImageCountPopUpView.setText(String.valueOf(adapter.displayedItems.get(position).getOrderedQty()));
        } else {
            holder.countPopUpView.setVisibility(View.GONE);
            holder.noImageCountPopUpView.setVisibility(View.GONE);
        }
    }
}
