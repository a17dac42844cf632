/*
 * Feeds a Volley image result into the ImageView it was built with.
 */
package com.zaltenia.zaltenia.adapter;

import android.widget.ImageView;

import com.zaltenia.zaltenia.utils.Logger;

/**
 * Same handling as PartnerLogoCallback: the bitmap from the response goes into the bound ImageView.
 */
class PopupImageCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final ImageView imageView;
    final MenuItemAdapter adapter;
    PopupImageCallback(MenuItemAdapter adapter, ImageView imageView)
    {
        this.adapter=adapter;
        this.imageView=imageView;
    }
    /**
     * The bitmap is set on every response, including a null one, so the view stays blank until the
     * loaded image arrives.
     */
    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
        Logger.debug("ListAdapter", "inside the getInstance " + response.getBitmap());
        imageView.setImageBitmap(response.getBitmap());
    }

    /**
     * On error nothing is shown or retried; the two log lines record the message and its localized
     * form.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.debug("check", "inisde the " + error.getMessage());
        Logger.debug("check", "inisde the " + error.getLocalizedMessage());
    }
}
