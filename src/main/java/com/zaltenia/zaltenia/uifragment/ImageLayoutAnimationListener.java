/*
 * When an animation on the fragment's imageView ends, clears the animation and places the image
 * with new layout params. Their left margin depends on which of three layouts (delight, indulge or
 * pulse) this listener was created for. Width and height copy the image's current size, and the
 * top, right and bottom margins reuse its current top, right and bottom edges. Start and repeat
 * events are ignored.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.Logger;

class ImageLayoutAnimationListener implements Animation.AnimationListener {
    final MenuFragment fragment;
    final View view;

    ImageLayoutAnimationListener(MenuFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {


        // Clearing first removes the finished animation's transform, so it does not stay on top of
        // the new margins.
        fragment.imageView.clearAnimation();
        // Margins start at zero, so a view whose id matches none of the three layouts leaves the
        // image at left margin 0.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(fragment.imageView.getWidth(), fragment.imageView.getHeight());


        // Example: delightLayout left 300, delightLayout Y 20 and delightView X 40 give a left
        // margin of 300 - 20*2 - 40 = 220.
        if (view.getId() == R.id.delight_layout) {
            Logger.debug("MenuFragment", "delight lay x " + fragment.delightLayout.getX() + " indulge layout x " + fragment.indulgeLayout.getY() + " y " + fragment.delightView.getX() + " y " + fragment.delightLayout.getY());
            param.setMargins(
                    (fragment.delightLayout.getLeft()) - ((int) fragment.delightLayout.getY()) * 2 - (int) fragment.delightView.getX(),
                    fragment.imageView.getTop(),
                    fragment.imageView.getRight(), fragment.imageView.getBottom());
        }

        if (view.getId() == R.id.indulge_layout) {
            Logger.debug("MenuFragment", "indulge x" + fragment.indulgeView.getX() + "y" + fragment.indulgeView.getY() + "left" + fragment.indulgeView.getLeft() + "Right" + fragment.indulgeView.getRight());
            Logger.debug("MenuFragment", "view  x" + view.getX() + "y" + view.getY() + "left" + view.getLeft() + "Right" + view.getRight() + "layout x" + fragment.indulgeLayout.getX());
            // Example: view left 400 and indulgeView right 120 give a left margin of 400 - 120 -
            // 10 = 270.
            param.setMargins(view.getLeft() - fragment.indulgeView.getRight() - 10, fragment.imageView.getTop(),
                    fragment.imageView.getRight(), fragment.imageView.getBottom());
        }


        if (view.getId() == R.id.pulse_layout) {
            Logger.debug("MenuFragment", "delight x " + fragment.pulseView.getX() + " layout x " + fragment.pulseLayout.getX() + " y " + fragment.pulseView.getX() + " y " + fragment.pulseLayout.getY());
            // Example: view left 500 and pulseView X 60 give a left margin of 440.
            param.setMargins(view.getLeft() - (int) fragment.pulseView.getX(), fragment.imageView.getTop(), fragment.imageView.getRight(), fragment.imageView.getBottom());

        }

        fragment.imageView.setLayoutParams(param);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
