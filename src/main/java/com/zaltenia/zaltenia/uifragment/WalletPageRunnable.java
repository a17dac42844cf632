/*
 * Runnable that changes activity.mPager, so it has to run on the main thread after the pager
 * exists. The adapter is set before the index because the pager resolves setCurrentItem against
 * the adapter it holds.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.adapter.ViewPagerAdapter;

/**
 * Gives the pager a new adapter and opens page 2, the same page the payment-cancel path returns
 * to.
 */
class WalletPageRunnable implements Runnable {

        final MainActivity activity;
        WalletPageRunnable(MainActivity activity) {
          this.activity = activity;
        }

    @Override
    public void run() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(activity, activity.getSupportFragmentManager());
        activity.mPager.setAdapter(adapter);
        activity.mPager.setCurrentItem(2);
    }
}
