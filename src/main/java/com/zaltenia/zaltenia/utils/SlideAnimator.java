/*
 * Slides a view in or out using the move_up_enter or move_down_exit animation resource and sets
 * its final visibility at once. Showing makes it VISIBLE; hiding makes it GONE and not clickable,
 * and showing does not restore clickability.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zaltenia.zaltenia.R;

public class SlideAnimator {
	
	
	public static void animateSlide(View mainView,
			boolean isToTop, Context context) {

		if (isToTop) {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.move_up_enter);
			mainView.startAnimation(animation);
			
			mainView.setVisibility(View.VISIBLE);
		} else {

			Animation animation = AnimationUtils
					.loadAnimation(context, R.anim.move_down_exit);
			mainView.startAnimation(animation);
			
			mainView.setVisibility(View.GONE);
			mainView.setClickable(false);
		}
	}

}
