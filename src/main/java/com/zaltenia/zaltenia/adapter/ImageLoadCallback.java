/*
 * Receives Volley's result for a card's image and places the bitmap in that card's image view. It
 * does this only while the position still exists in the adapter's displayed list and the view's
 * tag still matches that item's image URL. Binding sets the tag to the URL before the request.
 * Errors are only logged, so the card keeps the empty bitmap it was given before the request.
 */
package com.zaltenia.zaltenia.adapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zaltenia.zaltenia.utils.Logger;

class ImageLoadCallback implements ImageLoader.ImageListener {

    final MenuItemAdapter adapter;
    final int position;
    final MenuItemViewHolder holder;

    ImageLoadCallback(MenuItemAdapter adapter, int position, MenuItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Logger.debug("ListAdapter", "inside the getInstance " + response.getBitmap());
        Logger.debug("ListAdapter", response.getRequestUrl());
        // The displayed list can shrink after a search while the request is pending, so the
        // position is checked against its current size before it is read.
        if (adapter.displayedItems != null && position < adapter.displayedItems.size()) {
            // only show the bitmap if the recycled view still belongs to this item
            if (holder.imageView.getTag() == adapter.displayedItems.get(position).getItem_image_big()) {
                holder.imageView.setImageBitmap(response.getBitmap());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("ListAdapter", "inisde the " + error.getMessage());
        Logger.debug("ListAdapter", "inisde the " + error.getLocalizedMessage());
    }

}
