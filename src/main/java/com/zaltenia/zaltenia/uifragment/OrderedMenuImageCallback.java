/*
 * Volley image listener that sets the loaded bitmap as the activity's ordered_menu background and
 * then a transparent black color as its image, so the color is drawn over the picture; errors are
 * only logged.
 */
package com.zaltenia.zaltenia.uifragment;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.Logger;

class OrderedMenuImageCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final OrderTrackingActivity activity;

    OrderedMenuImageCallback(final OrderTrackingActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may first call this with isImmediate true and a null bitmap, which gives an empty
        // drawable until the real one arrives.
        Drawable bd = new BitmapDrawable(activity.getResources(), response.getBitmap());
        // setBackground needs API 16; older versions use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.ordered_menu.setBackground(bd);
        } else {
            activity.ordered_menu.setBackgroundDrawable(bd);
        }
        activity.ordered_menu.setImageResource(R.color.transparent_black);
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.debug("check", "inisde the " + error.getMessage());
        Logger.debug("check", "inisde the " + error.getLocalizedMessage());
    }
}
