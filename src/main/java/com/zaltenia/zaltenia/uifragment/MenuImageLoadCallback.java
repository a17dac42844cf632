package com.zaltenia.zaltenia.uifragment;

/**
 * Puts the loaded bitmap into menuImage. A null bitmap or an error leaves the view unchanged.
 */
class MenuImageLoadCallback implements com.a.a.a.u {
    private final FeedbackLoadCallback loadCallbackOwner;

    MenuImageLoadCallback(FeedbackLoadCallback loadCallbackOwner) {
        this.loadCallbackOwner = loadCallbackOwner;
    }

    @Override
    public void a(com.a.a.a.t response, boolean isImmediate) {
        if (response.a() != null) {
            loadCallbackOwner.feedbackActivity.menuImage.setImageBitmap(response.a());
        }
    }

    @Override
    public void a(com.a.a.ac error) {
    }
}
