/*
 * Fills the feedback screen once the feedback request succeeds. It hides the progress bar and
 * takes the sticky FeedBackGson event from the default EventBus. It then starts the menu image
 * load through the shared image loader, sets the menu title, partner, price and veg icon, and adds
 * one reason checkbox per feedback reason. On error, a non-null result shows a retry toast, while
 * a null result only hides the progress bar.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.network.RequestManager;
import com.zaltenia.zaltenia.model.FeedBackGson;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

/*
* Callback when a feedback is loaded
* */
class FeedbackLoadCallback implements ResultCallback {
    /**
     * Package-visible so that MenuImageLoadCallback can reach the activity's menuImage through
     * this callback.
     */
    final FeedbackActivity feedbackActivity;

    FeedbackLoadCallback(FeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onSuccess(Object result) {
        Logger.debug("FeedbackActivity", "Success");
        feedbackActivity.progressBar.setVisibility(View.GONE);

        feedbackActivity.feedback = de.greenrobot.event.EventBus.getDefault().getStickyEvent(FeedBackGson.class);
        LinearLayout linearLayout = (LinearLayout) feedbackActivity.findViewById(R.id.reason_layout);
        if (feedbackActivity.feedback != null) {
            // reasonChecked is sized before any checkbox exists, so each index later written by
            // FeedbackReasonCheckListener has a slot.
            feedbackActivity.reasonChecked = new boolean[feedbackActivity.feedback.getFeedback_reasons().length];
        } else {
            // With no sticky feedback the screen keeps only its hidden progress bar, and nothing
            // else is filled.
            return;
        }
        RequestManager.getInstance(feedbackActivity).getImageLoader()
                .get(feedbackActivity.feedback.getMenu_data().getMenu_image(),
                        new MenuImageLoadCallback(this));


        feedbackActivity.menuName.setText(feedbackActivity.feedback.getMenu_data().getMenu_title());
        feedbackActivity.partnerName.setText("by " + feedbackActivity.feedback.getMenu_data().getPartner());
        feedbackActivity.priceTextView.setText("` " + String.valueOf(feedbackActivity.feedback.getMenu_data().getSold_price()));
        if (feedbackActivity.feedback.getMenu_data().is_veg()) {
            feedbackActivity.vegNonVegIcon.setImageDrawable(feedbackActivity.getResources().getDrawable(R.drawable.vegicon));
        } else {
            feedbackActivity.vegNonVegIcon.setImageDrawable(feedbackActivity.getResources().getDrawable(R.drawable.nonvegicon));
        }
        // Each checkbox gets its reason's index; for example, three reasons give indices 0, 1 and
        // 2, which match the three slots of reasonChecked.
        for (int i = 0; i < feedbackActivity.feedback.getFeedback_reasons().length; i++) {
            linearLayout.addView(feedbackActivity.createReasonCheckBox(feedbackActivity.feedback.getFeedback_reasons()[i].getValue(), i));
        }

    }

    @Override
    public void onError(Object result) {
        if (result != null)
            Toast.makeText(feedbackActivity, "Conncection time out retrying", Toast.LENGTH_SHORT).show();
        else
            feedbackActivity.progressBar.setVisibility(View.GONE);
    }

}
