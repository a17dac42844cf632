package com.zaltenia.zaltenia.uifragment;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides the location-and-meal bar with the list scroll, but only while the kitchen-closed layout
 * is GONE.
 */
class LocationBarScrollListener extends HidingScrollListener {
    final MenuFragment fragment;

    LocationBarScrollListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHide() {

        // When closed layout is not shown then only location bar will hide

        if (fragment.mKitchenClosedLayout.getVisibility() == View.GONE) {
            // Shifts up by the change-location layout's measured height, which is 0 before that
            // layout has been measured.
            ObjectAnimator slide = ObjectAnimator.ofFloat(fragment.locationAndMeal, "translationY", -fragment.mChangeLocationLayout.getMeasuredHeight());
            slide.setDuration(175);
            slide.start();
        }
    }

    @Override
    public void onShow() {

        //When closed layout is not shown then only location bar will show

        if (fragment.mKitchenClosedLayout.getVisibility() == View.GONE) {
            ObjectAnimator slide = ObjectAnimator.ofFloat(fragment.locationAndMeal, "translationY", 0);
            slide.setDuration(175);
            slide.start();
            // Resets the top padding to the full bar height, locationLayoutHeight plus
            // mealTypeHeight. onHide leaves the padding alone.
            fragment.mRecyclerView.setPadding(0, fragment.locationLayoutHeight + fragment.mealTypeHeight, 0, 0);
        }
    }
}
