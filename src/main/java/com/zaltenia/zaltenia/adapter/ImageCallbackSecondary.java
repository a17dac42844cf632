package com.zaltenia.zaltenia.adapter;

import android.widget.ImageView;

import com.zaltenia.zaltenia.utils.Logger;

/**
 * Same handling as ImageCallback: the bitmap from the response goes into the bound ImageView.
 */
class ImageCallbackSecondary implements com.a.a.a.u {
    final ImageView imageView;
    final MenuItemAdapter adapter;
    ImageCallbackSecondary(MenuItemAdapter adapter, ImageView imageView)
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
        // On failure only the messages are logged and the ImageView is left unchanged.
        Logger.debug("check", "inisde the " + error.getMessage());
        Logger.debug("check", "inisde the " + error.getLocalizedMessage());
    }
}
