package com.zaltenia.zaltenia.uifragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Applies the offer code when the keyboard's Done action fires and reports it handled; any other
 * action returns false, so the view's default handling runs.
 */
class ReviewOrderEditorActionListener implements TextView.OnEditorActionListener {
    final ReviewOrderFragment fragment;

    ReviewOrderEditorActionListener(ReviewOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.applyOffer();
            handled = true;
        }
        return handled;
    }
}
