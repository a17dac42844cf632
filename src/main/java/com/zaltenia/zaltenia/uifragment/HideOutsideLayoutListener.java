/*
 * Click listener that sets the fragment's outSideLayout to GONE, which hides it and frees the
 * space it took.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class HideOutsideLayoutListener implements View.OnClickListener {
    final MenuFragment fragment;

    HideOutsideLayoutListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.outSideLayout.setVisibility(View.GONE);
    }
}
