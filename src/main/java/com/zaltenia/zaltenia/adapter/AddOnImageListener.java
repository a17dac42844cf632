package com.zaltenia.zaltenia.adapter;

import com.zaltenia.zaltenia.utils.Logger;

/**
 * Puts the bitmap from the response into the holder's item image. On error it only logs, so the
 * image keeps whatever it showed before.
 */
class AddOnImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final AddOnViewHolder holder;
    final AddOnListAdapter adapter;

    AddOnImageListener(AddOnListAdapter addOnListAdapter, AddOnViewHolder holder) {
        adapter = addOnListAdapter;
        this.holder = holder;
     }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
        Logger.debug("AddOnListAdapter", "iisde the getInstance " + response.getBitmap());
        holder.itemImage.setImageBitmap(response.getBitmap());
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.debug("check", "inisde the " + error.getMessage());
        Logger.debug("check", "inisde the " + error.getLocalizedMessage());
    }

}
