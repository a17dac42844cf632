/*
 * Volley image listener that sets the loaded bitmap as the fragment's ordered_menu background,
 * with a transparent black color as its image on top; both paths do nothing once the fragment is
 * detached.
 */
package com.zaltenia.zaltenia.uifragment;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.Logger;

class OrderedMenuImageFragmentCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final OrderTrackingFragment fragment;

    OrderedMenuImageFragmentCallback(final OrderTrackingFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
        // Guards against responses that arrive after the fragment has left its activity, when
        // getResources would throw.
        if (fragment.isAdded()) {
            // A null bitmap from an immediate Volley call gives an empty drawable.
            Drawable bd = new BitmapDrawable(fragment.getResources(), response.getBitmap());
            // setBackground needs API 16; older versions use setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.ordered_menu.setBackground(bd);
            } else {
                fragment.ordered_menu.setBackgroundDrawable(bd);
            }
            fragment.ordered_menu.setImageResource(R.color.transparent_black);
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (fragment.isAdded()) {
            Logger.debug("check", "inisde the " + error.getMessage());
            Logger.debug("check", "inisde the " + error.getLocalizedMessage());
        }
    }
}
