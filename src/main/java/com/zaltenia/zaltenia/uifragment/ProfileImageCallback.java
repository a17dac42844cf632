/*
 * Volley listener for the activity's profile picture: a response shows its bitmap in
 * profile_image, and an error falls back to ic_contact_picture and logs the message.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.Logger;

class ProfileImageCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final OrderTrackingActivity activity;

    ProfileImageCallback(final OrderTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
        Logger.debug("OrderTrackingFragment", "iisde the getInstance " + response.getBitmap());
        // An immediate call with a null bitmap clears the image until the loaded one arrives.
        activity.profile_image.setImageBitmap(response.getBitmap());
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Falls back to the bundled contact picture so the view is not left empty.
        activity.profile_image.setImageDrawable(activity
                .getResources()
                .getDrawable(R.drawable.ic_contact_picture));
        Logger.debug("check", "inisde the " + error.getMessage());
        Logger.debug("check", "inisde the " + error.getLocalizedMessage());
    }
}
