/*
 * Volley listener for the fragment's profile picture: a response shows its bitmap in
 * profile_image, and an error falls back to ic_contact_picture and logs the message.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.Logger;

class ProfileImageFragmentCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final OrderTrackingFragment fragment;

    ProfileImageFragmentCallback(final OrderTrackingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
        Logger.debug("OrderTrackingFragment", "iisde the getInstance " + response.getBitmap());
        // An immediate call with a null bitmap clears the image until the loaded one arrives.
        fragment.profile_image.setImageBitmap(response.getBitmap());
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Resources are reached through activityRef, so it must still hold the activity here.
        fragment.profile_image.setImageDrawable(fragment.activityRef.get()
                .getResources()
                .getDrawable(R.drawable.ic_contact_picture));
        Logger.debug("check", "inisde the " + error.getMessage());
        Logger.debug("check", "inisde the " + error.getLocalizedMessage());
    }
}
