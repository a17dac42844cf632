package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.adapter.ViewPagerAdapter;

/**
 * Rebuilds the pager adapter and goes back to page 0. This happens only while selfRef holds an
 * activity that is not finishing.
 */
class PagerResetRunnable implements Runnable {
    private final MainActivity mainActivity;

    PagerResetRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        if (mainActivity.selfRef.get() != null && !mainActivity.selfRef.get().isFinishing()) {
            ViewPagerAdapter adapter = new ViewPagerAdapter(mainActivity,mainActivity.getSupportFragmentManager());
            mainActivity.mPager.setAdapter(adapter);
            mainActivity.mPager.setCurrentItem(0);
        }
    }
}
