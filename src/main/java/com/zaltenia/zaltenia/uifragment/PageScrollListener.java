package com.zaltenia.zaltenia.uifragment;

/**
 * Reports scroll progress with a scrolling flag, and page selection without an index.
 */
public interface PageScrollListener {
    public void onPageScrolled(int position, float positionOffset, boolean isScrolling);

    public void onPageSelected();
}
