/*
 * Applies each frame of the Mastercard animation from CardNumberWatcher to the debit card title,
 * using the interpolated white-to-master colour as background with white text.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.animation.ValueAnimator;

import com.zaltenia.zaltenia.R;

class MasterColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardNumberWatcher watcher;

    MasterColorUpdateListener(CardNumberWatcher cardNumberWatcher) {
        watcher = cardNumberWatcher;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast holds because ArgbEvaluator produces Integer colours.
        watcher.fragment.payDebitCardTitle.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
        watcher.fragment.payDebitCardTitle.setTextColor(watcher.fragment.getResources().getColor(R.color.white));
    }
}
