/*
 * Receives Volley's result for one image request and shows it in the bound ImageView.
 */
package com.zaltenia.zaltenia.adapter;

import android.widget.ImageView;

import com.zaltenia.zaltenia.utils.Logger;

class PartnerLogoCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final ImageView imageView;
    final MenuItemAdapter adapter;
    PartnerLogoCallback(MenuItemAdapter adapter, ImageView imageView)
    {
        this.adapter=adapter;
        this.imageView=imageView;
    }
    /**
     * Volley may call this first with isImmediate true and a null bitmap when the image is not
     * cached, clearing the view until a later call delivers the bitmap.
     */
    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
        Logger.debug("ListAdapter", "inside the getInstance " + response.getBitmap());
        imageView.setImageBitmap(response.getBitmap());
    }

    /**
     * Failures are only logged; the view keeps whatever it showed before.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.debug("check", "inisde the " + error.getMessage());
        Logger.debug("check", "inisde the " + error.getLocalizedMessage());
    }
}
