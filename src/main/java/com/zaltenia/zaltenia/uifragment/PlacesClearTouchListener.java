package com.zaltenia.zaltenia.uifragment;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class PlacesClearTouchListener implements View.OnTouchListener {
    final Drawable clearDrawable;
    final PlacesSearch search;
    final Drawable backArrowDrawable;

    PlacesClearTouchListener(PlacesSearch search, Drawable clearDrawable, Drawable backArrowDrawable) {
        this.search = search;
        this.clearDrawable = clearDrawable;
        this.backArrowDrawable = backArrowDrawable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view;
        // Index 2 is the right-hand compound drawable, so this runs
        // once per finished tap while the clear icon is shown.
        if (autoCompleteTextView.getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Only a tap inside the right icon's area clears the text. For example, width 400,
            // right padding 16 and icon 48 give x > 336.
            if (event.getX() > (float) (autoCompleteTextView.getWidth() - autoCompleteTextView.getPaddingRight() - clearDrawable.getIntrinsicWidth()))
                autoCompleteTextView.setText("");
            // A tap within the back arrow's width from the left edge ends the search.
            if (event.getX() < (float) backArrowDrawable.getIntrinsicWidth())
                search.finishWithRecent();
        }
        // Returning false lets the text view still handle the touch, for focus and cursor
        // placement.
        return false;
    }
}
