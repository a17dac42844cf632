package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.adapter.ViewPagerAdapter;

/**
 * Installs a new ViewPagerAdapter and opens index 4, which is the fifth page.
 */
class PagerSetupRunnable2 implements Runnable {
    private final MainActivity mainActivity;

    PagerSetupRunnable2(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(mainActivity,mainActivity.getSupportFragmentManager());
        mainActivity.mPager.setAdapter(adapter);
        mainActivity.mPager.setCurrentItem(4);
    }
}
