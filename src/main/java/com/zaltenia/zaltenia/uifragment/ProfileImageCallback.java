package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.Logger;

/**
 * Sets the order tracking activity's profile image from an image result.
 */
class ProfileImageCallback implements com.a.a.a.u {
    final OrderTrackingActivity activity;

    ProfileImageCallback(final OrderTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.a.t response, boolean isImmediate) {
        Logger.debug("OrderTrackingFragment", "iisde the getInstance " + response.a());
        activity.profile_image.setImageBitmap(response.a());
    }

    @Override
    public void a(com.a.a.ac error) {
        activity.profile_image.setImageDrawable(activity
                .getResources()
                .getDrawable(R.drawable.ic_contact_picture));
        Logger.debug("check", "inisde the " + error.getMessage());
        Logger.debug("check", "inisde the " + error.getLocalizedMessage());
    }
}
