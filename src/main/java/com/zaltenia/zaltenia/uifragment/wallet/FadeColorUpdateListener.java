/*
 * Applies each frame of the fade-out animation from CardNumberWatcher to the debit card title: the
 * interpolated colour becomes its background and the text turns light black.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.animation.ValueAnimator;

import com.zaltenia.zaltenia.R;

class FadeColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardNumberWatcher watcher;

    FadeColorUpdateListener(CardNumberWatcher cardNumberWatcher) {
        watcher = cardNumberWatcher;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        watcher.fragment.payDebitCardTitle.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
        // The text colour is set again on every frame even though it never changes between frames.
        watcher.fragment.payDebitCardTitle.setTextColor(watcher.fragment.getResources().getColor(R.color.light_black));
    }
}
