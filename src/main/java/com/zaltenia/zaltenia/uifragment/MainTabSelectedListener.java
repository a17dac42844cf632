package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.utils.Logger;

/**
 * Swaps tab icons between tabIcons and unselectedTabIcons, indexed by tab.getPosition(), and moves mPager to
 * that index. Both arrays need an entry for every tab.
 */
class MainTabSelectedListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {
    private final MainActivity mainActivity;
    private final int[] tabIcons;
    private final int[] unselectedTabIcons;

    MainTabSelectedListener(MainActivity mainActivity, int[] tabIcons, int[] unselectedTabIcons) {
        this.mainActivity = mainActivity;
        this.tabIcons = tabIcons;
        this.unselectedTabIcons = unselectedTabIcons;
    }

    @Override
    public void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
        Logger.debug(MainActivity.TAG, "tab " + tab.getPosition());
        tab.setIcon(tabIcons[tab.getPosition()]);
        mainActivity.mPager.setCurrentItem(tab.getPosition());
    }


    @Override
    public void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {
        tab.setIcon(unselectedTabIcons[tab.getPosition()]);
    }


    @Override
    public void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {

    }
}
