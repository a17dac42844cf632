package com.zaltenia.zaltenia.adapter;

import android.widget.ImageView;

import com.zaltenia.zaltenia.utils.Logger;

/**
 * Puts the bitmap carried by the response into the bound ImageView.
 */
class ImageCallback implements com.a.a.a.u {
    final ImageView imageView;
    final MenuItemAdapter adapter;
    ImageCallback(MenuItemAdapter adapter, ImageView imageView)
    {
        this.adapter=adapter;
        this.imageView=imageView;
    }
    @Override
    public void a(com.a.a.a.t response, boolean isImmediate) {
        Logger.debug("ListAdapter", "inside the getInstance " + response.a());
        imageView.setImageBitmap(response.a());
    }

    @Override
    public void a(com.a.a.ac error) {
        // Failures are only logged, so the view keeps whatever image it already had.
        Logger.debug("check", "inisde the " + error.getMessage());
        Logger.debug("check", "inisde the " + error.getLocalizedMessage());
    }
}
