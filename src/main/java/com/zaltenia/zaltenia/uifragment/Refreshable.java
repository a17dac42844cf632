package com.zaltenia.zaltenia.uifragment;

/**
 * Single-method contract for anything that can be asked to refresh.
 */
public interface Refreshable {
    public void onRefresh();
}
