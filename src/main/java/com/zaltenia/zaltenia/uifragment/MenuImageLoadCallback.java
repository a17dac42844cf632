/*
 * Volley image listener that puts the loaded menu bitmap into the feedback activity's menuImage;
 * failures leave the view unchanged.
 */
package com.zaltenia.zaltenia.uifragment;

class MenuImageLoadCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
    private final FeedbackLoadCallback loadCallbackOwner;

    MenuImageLoadCallback(FeedbackLoadCallback loadCallbackOwner) {
        this.loadCallbackOwner = loadCallbackOwner;
    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can answer first with a null bitmap when the image is not cached; skipping that
        // case waits for the real bitmap.
        if (response.getBitmap() != null) {
            loadCallbackOwner.feedbackActivity.menuImage.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
