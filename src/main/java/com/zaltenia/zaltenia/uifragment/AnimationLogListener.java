/*
 * Logs each stage of an animation (start, end and repeat) at debug level under the
 * OrderTrackingFragment tag; it changes no state, and the fragment it is given is only stored.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.animation.Animation;

import com.zaltenia.zaltenia.utils.Logger;

class AnimationLogListener implements Animation.AnimationListener {
    final OrderTrackingFragment fragment;

    AnimationLogListener(final OrderTrackingFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationStart(Animation a) {
        Logger.debug("OrderTrackingFragment", "Animation started.");
    }
    public void onAnimationEnd(Animation a) {
        Logger.debug("OrderTrackingFragment", "Animation ended.");
    }
    public void onAnimationRepeat(Animation a) {
        Logger.debug("OrderTrackingFragment", "Animation repeating.");
    }
}
