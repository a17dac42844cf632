package com.zaltenia.zaltenia.adapter;

import com.zaltenia.zaltenia.utils.Logger;

/**
 * Puts the bitmap from the response into the holder's first image. On error it only logs, so the
 * image keeps whatever it showed before.
 */
class AddOnImageListener implements com.a.a.a.u {
    final AddOnViewHolder holder;
    final AddOnListAdapter adapter;

    AddOnImageListener(AddOnListAdapter addOnListAdapter, AddOnViewHolder holder) {
        adapter = addOnListAdapter;
        this.holder = holder;
     }

    @Override
    public void a(com.a.a.a.t response, boolean isImmediate) {
        Logger.debug("AddOnListAdapter", "iisde the getInstance " + response.a());
        holder.firstImage.setImageBitmap(response.a());
    }

    @Override
    public void a(com.a.a.ac error) {
        Logger.debug("check", "inisde the " + error.getMessage());
        Logger.debug("check", "inisde the " + error.getLocalizedMessage());
    }

}
