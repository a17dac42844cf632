/*
 * Resets the main pager when run. The activity's mPager must already exist, and since the pager is
 * a view, the runnable belongs on the main thread.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.adapter.ViewPagerAdapter;

/**
 * Installs a new ViewPagerAdapter and opens index 4, which is the fifth page.
 */
class SharePageRunnable implements Runnable {
    private final MainActivity mainActivity;

    SharePageRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(mainActivity,mainActivity.getSupportFragmentManager());
        // The adapter is set before setCurrentItem because the pager resolves the index against
        // its current adapter.
        mainActivity.mPager.setAdapter(adapter);
        mainActivity.mPager.setCurrentItem(4);
    }
}
