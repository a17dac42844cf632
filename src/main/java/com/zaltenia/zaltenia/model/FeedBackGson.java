/*
 * Pairs one menu item's data with an array of feedback reasons; both stay null until set or filled
 * by a mapper.
 */
package com.zaltenia.zaltenia.model;

public class FeedBackGson {
    FeedBackDAO menu_data;
    FeedBackReason[] feedback_reasons;

    public FeedBackReason[] getFeedback_reasons() {
        return feedback_reasons;
    }

    public FeedBackDAO getMenu_data() {
        return menu_data;
    }

    public void setFeedback_reasons(FeedBackReason[] feedback_reasons) {
        this.feedback_reasons = feedback_reasons;
    }

    public void setMenu_data(FeedBackDAO menu_data) {
        this.menu_data = menu_data;
    }

}
