package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.adapter.ViewPagerAdapter;
import com.zaltenia.zaltenia.utils.CommonUtils;

/**
 * Rebuilds the pager adapter and goes back to page 0, or reloads the menu page for a zone chosen
 * for the user. This happens only while selfRef holds an activity that is not finishing.
 */
class PagerResetRunnable implements Runnable {
    private final MainActivity mainActivity;

    PagerResetRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        if (mainActivity.selfRef.get() != null && !mainActivity.selfRef.get().isFinishing()) {
            if (CommonUtils.isZoneChosen) {
                // A zone chosen for the user (the map's redirect): the menu page there loads that
                // zone's menu with an empty cart; a new page would load the device's zone.
                mainActivity.mPager.setCurrentItem(0);
                MenuFragment menu = (MenuFragment) mainActivity.mPager.getAdapter().instantiateItem(mainActivity.mPager, 0);
                menu.clearCart();
                menu.onOrderChanged(0, 0, false);
                menu.address = null;
                menu.loadMenuFromServer(true, mainActivity.getString(R.string.pulse));
                return;
            }
            ViewPagerAdapter adapter = new ViewPagerAdapter(mainActivity,mainActivity.getSupportFragmentManager());
            mainActivity.mPager.setAdapter(adapter);
            mainActivity.mPager.setCurrentItem(0);
        }
    }
}
