/*
 * Volley image listener that saves the downloaded share image into the media store under
 * imageName. It keeps the returned content URL in the fragment's mediaUrl, which ShareDataCallback
 * otherwise fills from an existing media store entry with the same title.
 */
package com.zaltenia.zaltenia.uifragment;

import android.provider.MediaStore;

import com.zaltenia.zaltenia.utils.Logger;

class ShareImageInsertCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
    private final ShareGridFragment shareFragment;
    private final String imageName;

    ShareImageInsertCallback(final ShareGridFragment shareGridFragment, final String imageName) {
        this.shareFragment = shareGridFragment;
        this.imageName = imageName;
    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
        // Store the downloaded bitmap in the media store
        if (response.getBitmap() != null) {
            Logger.debug("ShareGridFragment", "Image bitmap" + response.getBitmap());
            // The content resolver comes from the activity, so nothing is saved once the fragment
            // has lost it.
            if ((shareFragment.getActivity() != null)) {

                try {
                    // insertImage returns the new image's URL as a string, or null when the insert
                    // fails.
                    shareFragment.mediaUrl = MediaStore.Images.Media.insertImage(shareFragment.getActivity().getContentResolver(),
                            response.getBitmap(), imageName, "refer_image");
                    Logger.debug("ShareGridFragment", "url " + shareFragment.mediaUrl);
                } catch (IllegalStateException e) {
                    Logger.debug("ShareGridFragment", e.getMessage());
                    // Clearing mediaUrl keeps no URL from an earlier load after a failed insert.
                    shareFragment.mediaUrl = null;
                }


            }
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Ensures Activity is attached to Fragment
        if (shareFragment.isAdded()) {
            // Errors are only logged, and mediaUrl keeps whatever value it had before.
            if (error != null)
                Logger.debug("ShareGridFragment", "Error " + error.getMessage());
        }
    }
}
