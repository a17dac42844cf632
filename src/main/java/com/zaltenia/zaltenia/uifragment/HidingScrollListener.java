/*
 * Hides or shows a view through abstract callbacks, based on the direction of a RecyclerView
 * scroll. The visible flag makes each callback fire once per change of direction.
 */
package com.zaltenia.zaltenia.uifragment;

import android.support.v7.widget.RecyclerView;

public abstract class HidingScrollListener
        extends android.support.v7.widget.RecyclerView.OnScrollListener {
    boolean visible = true;

    public abstract void onHide();

    public abstract void onShow();

    public boolean getVisible() {
        return visible;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A step of more than 5 pixels is needed. For example, dy=8 while visible calls onHide
        // once, and further downward steps do nothing until dy drops below -5.
        if ((dy > 5) && visible) {
            onHide();
            visible = false;
        } else if ((dy < -5) && !visible) {
            onShow();
            visible = true;
        }
    }
}
