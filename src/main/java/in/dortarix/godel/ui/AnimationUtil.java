/*
 * Builds Android view animations that slide a view in from the bottom, left or right, or out
 * towards the bottom, left or right, each paired with a fade. Each public getter creates a fresh
 * AnimationSet, stores it in one of two shared static fields and returns it, so a later call
 * replaces what an earlier caller could read from the field. Entry from the bottom uses the in-set
 * field, and every other getter uses the out-set field.
 */
package in.dortarix.godel.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtil { 
	public static AnimationSet mInAnimationSet, mOutAnimationSet;
	/**
	 * Durations are in milliseconds; setDuration on an AnimationSet applies to every child, so the
	 * slide and the fade run together.
	 */
	private static final int VERTICAL_OUT_ANIMATION_DURATION = 150;
	private static int VERTICAL_IN_ANIMATION_DURATION = 150;
	private static final int HORIZONTAL_ANIMATION_DURATION = 300;
	 
	/**
	 * Adds to whatever set mInAnimationSet holds at the time, so it must run after a new set is
	 * assigned; a null field would throw.
	 */
	private static AlphaAnimation addFadeInAnimation(){
		AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setFillAfter(true);
		mInAnimationSet.addAnimation(alpha);
		return alpha;
	}
	
	/**
	 * Like the helper above but targets mOutAnimationSet, so the same rule applies: assign the new
	 * set before calling it.
	 */
	private static void addFadeInToOutAnimationSet(){
		final AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setFillAfter(true);
		mOutAnimationSet.addAnimation(alpha);
	}

	//Entry from bottom
	public static AnimationSet getEntryFromBottomAnimation(){
		mInAnimationSet = new AnimationSet(false);
		// The Y offset is relative to the view's own height: a 200-pixel-tall view starts 200
		// pixels below its place and rises to 0 over 150 ms while fading in; X stays at 0.
		TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
		TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim.setFillAfter(true);
		addFadeInAnimation();
		mInAnimationSet.addAnimation(anim);
		mInAnimationSet.setDuration(VERTICAL_IN_ANIMATION_DURATION);
		return mInAnimationSet;
	}

	//Entry from left
	public static AnimationSet getEntryFromLeftAnimation(){
		mOutAnimationSet = new AnimationSet(false);
		// X starts one own width to the left (-1.0) and ends at 0, so a 300-pixel-wide view slides
		// 300 pixels right into place over 300 ms.
		TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
		TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		anim.setFillAfter(true);
		addFadeInToOutAnimationSet();
		mOutAnimationSet.addAnimation(anim);
		mOutAnimationSet.setDuration(HORIZONTAL_ANIMATION_DURATION);
		return mOutAnimationSet;
	}
	
	//Entry from right
	public static AnimationSet getEntryFromRightAnimation(){
		mOutAnimationSet = new AnimationSet(false);
		TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
		TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		anim.setFillAfter(true);
		// Builds the fade directly rather than through the helper, with the same 0-to-1 range and
		// fill-after.
		final AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setFillAfter(true);
		mOutAnimationSet.addAnimation(anim);
		mOutAnimationSet.addAnimation(alpha);
		mOutAnimationSet.setDuration(HORIZONTAL_ANIMATION_DURATION);
		return mOutAnimationSet;
	}

	//Exit to bottom
	public static AnimationSet getExitToBottomAnimation(){
		mOutAnimationSet = new AnimationSet(false);
		// Reverse of the entry from the bottom: moves down by one own height while alpha goes from
		// 1 to 0 over 150 ms, and fill-after leaves the view offset and transparent.
		TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
		TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		anim.setFillAfter(true);
		final AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
		alpha.setFillAfter(true);
		mOutAnimationSet.addAnimation(anim);
		mOutAnimationSet.addAnimation(alpha);
		mOutAnimationSet.setDuration(VERTICAL_OUT_ANIMATION_DURATION);
		return mOutAnimationSet;
	}

	//Exit to Left
	public static AnimationSet getExitToLeftAnimation(){
		mOutAnimationSet = new AnimationSet(false);
		// Ends one own width to the left and fully transparent after 300 ms.
		TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f,
		TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		anim.setFillAfter(true);
		final AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
		alpha.setFillAfter(true);
		mOutAnimationSet.addAnimation(anim);
		mOutAnimationSet.addAnimation(alpha);
		mOutAnimationSet.setDuration(HORIZONTAL_ANIMATION_DURATION);
		return mOutAnimationSet;
	}

	//Exit to Right
	public static AnimationSet getExitToRightAnimation(){
		mOutAnimationSet = new AnimationSet(false);
		// Mirror of the left exit: ends one own width to the right.
		TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
		TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		anim.setFillAfter(true);
		final AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
		alpha.setFillAfter(true);
		mOutAnimationSet.addAnimation(anim);
		mOutAnimationSet.addAnimation(alpha);
		mOutAnimationSet.setDuration(HORIZONTAL_ANIMATION_DURATION);
		return mOutAnimationSet;
	}

}
