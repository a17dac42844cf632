/*
 * When a dialog is cancelled, animates the fragment's fab on translationY from 144 pixels back to
 * 0 over 200 ms, so it slides back to its resting position.
 */
package com.zaltenia.zaltenia.uifragment;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;

class FabSlideInListener implements DialogInterface.OnCancelListener {
    final MenuFragment fragment;

    FabSlideInListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ObjectAnimator fabAnimator = ObjectAnimator.ofFloat(fragment.fab, "translationY", 144, 0);
        fabAnimator.setDuration(200);
        fabAnimator.start();
    }
}
