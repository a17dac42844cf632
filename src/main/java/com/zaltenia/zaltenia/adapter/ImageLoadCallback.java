package com.zaltenia.zaltenia.adapter;

import com.a.a.a.t;
import com.a.a.a.u;
import com.a.a.ac;
import com.zaltenia.zaltenia.utils.Logger;

/**
 * Loads a card image. Position and holder are those from bind time, and the holder may since show
 * another item.
 */
class ImageLoadCallback implements u {

    final MenuItemAdapter adapter;
    final int position;
    final MenuItemViewHolder holder;

    ImageLoadCallback(MenuItemAdapter adapter, int position, MenuItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void a(t response, boolean isImmediate) {
        Logger.debug("ListAdapter", "inside the getInstance " + response.a());
        Logger.debug("ListAdapter", response.b());
        // The list may have shrunk through a search after the request started.
        if (adapter.displayedItems != null && position < adapter.displayedItems.size()) {
            // only show the bitmap if the recycled view still belongs to this item
            if (holder.imageView.getTag() == adapter.displayedItems.get(position).getItem_image_big()) {
                holder.imageView.setImageBitmap(response.a());
            } else {
                holder.imageView.setImageBitmap(null);
            }
        }
    }

    @Override
    public void a(ac error) {
        Logger.debug("ListAdapter", "inisde the " + error.getMessage());
        Logger.debug("ListAdapter", "inisde the " + error.getLocalizedMessage());
    }

}
