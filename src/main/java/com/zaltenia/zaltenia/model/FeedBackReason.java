package com.zaltenia.zaltenia.model;

/**
 * One reason a user can tick when rating a dish low; an element of feedback_reasons.
 */
public class FeedBackReason {
    String id;
    String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
