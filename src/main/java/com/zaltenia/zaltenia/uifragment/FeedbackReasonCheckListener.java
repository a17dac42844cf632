/*
 * Copies one reason checkbox's state into the activity's reasonChecked array, at the index fixed
 * when the listener was made.
 */
package com.zaltenia.zaltenia.uifragment;

import android.widget.CompoundButton;

class FeedbackReasonCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final FeedbackActivity feedbackActivity;
    private final int reasonIndex;

    FeedbackReasonCheckListener(FeedbackActivity feedbackActivity, int reasonIndex) {
        this.feedbackActivity = feedbackActivity;
        this.reasonIndex = reasonIndex;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // reasonIndex has to be below the array length that the load callback sets from the
            // reason count.
            feedbackActivity.reasonChecked[reasonIndex] = isChecked;
    }

}
