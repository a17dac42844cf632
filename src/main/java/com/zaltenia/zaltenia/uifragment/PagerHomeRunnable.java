/*
 * Replaces the main pager's adapter with a new ViewPagerAdapter on the support fragment manager
 * and returns to the first page.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.adapter.ViewPagerAdapter;

class PagerHomeRunnable implements Runnable {
    private final MainActivity mainActivity;

    PagerHomeRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(mainActivity,mainActivity.getSupportFragmentManager());
        mainActivity.mPager.setAdapter(adapter);

        // Set after the adapter, so index 0 refers to the new adapter's pages.
        mainActivity.mPager.setCurrentItem(0);
    }
}
