package com.zaltenia.zaltenia.uifragment;

/**
 * Single-method contract for a screen or popup that takes the activity's Back press while it is set.
 */
public interface BackPressListener {
    public void onBackPressed();
}
