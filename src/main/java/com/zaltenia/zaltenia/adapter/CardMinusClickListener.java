/*
 * Handles a tap on a menu card's minus control. It lowers the ordered quantity of the item at a
 * fixed adapter position, then reads the new quantity back from adapter.displayedItems to refresh
 * the row's two count badges. The position and holder are fixed when the listener is built, so a
 * holder rebound to another row needs a new listener.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

class CardMinusClickListener implements View.OnClickListener {
    final int position;
    final MenuItemViewHolder holder;
    final MenuItemAdapter adapter;
    CardMinusClickListener(MenuItemAdapter adapter, int p, MenuItemViewHolder h)
    {
        this.adapter=adapter;
        position=p;
        holder=h;
    }

    @Override
    public void onClick(View v) {
        // The quantity must change first, because every badge below shows the value read back
        // afterwards.
        adapter.changeOrderQty(false, position);
        if(adapter.displayedItems.get(position).getOrderedQty() > 0) {
            holder.countPopUpView.setVisibility(View.VISIBLE);
            // While the quantity stays above zero, this path can make noImageCountPopUpView visible
            // when frameLayout is gone but never hides it.
            if (holder.frameLayout.getVisibility() == View.GONE)
            {
                holder.noImageCountPopUpView.setVisibility(View.VISIBLE);
            }
            holder.countPopUpView.setText(String.valueOf(adapter.displayedItems.get(position).getOrderedQty()));
            holder.noImageCountPopUpView.setText(String.valueOf(adapter.displayedItems.get(position).getOrderedQty()));
        } else {
            // At zero or below, both badges leave the layout with GONE rather than showing 0.
            holder.countPopUpView.setVisibility(View.GONE);
            holder.noImageCountPopUpView.setVisibility(View.GONE);
        }
    }
}
