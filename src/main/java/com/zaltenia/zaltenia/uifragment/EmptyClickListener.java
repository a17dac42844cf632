/*
 * A click handler whose body is empty, so clicks reach it and nothing happens; the stored activity
 * is not read.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final OrderTrackingActivity activity;

    EmptyClickListener(final OrderTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
