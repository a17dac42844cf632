package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.utils.Logger;

/**
 * Swaps tab icons between tabIcons and unselectedTabIcons, indexed by tab.c(), and moves mPager to
 * that index. Both arrays need an entry for every tab.
 */
class MainTabSelectedListener implements android.support.design.widget.bd {
    private final MainActivity mainActivity;
    private final int[] tabIcons;
    private final int[] unselectedTabIcons;

    MainTabSelectedListener(MainActivity mainActivity, int[] tabIcons, int[] unselectedTabIcons) {
        this.mainActivity = mainActivity;
        this.tabIcons = tabIcons;
        this.unselectedTabIcons = unselectedTabIcons;
    }

    @Override
    public void a(android.support.design.widget.bh tab) {
        Logger.debug(MainActivity.TAG, "tab " + tab.c());
        tab.b(tabIcons[tab.c()]);
        mainActivity.mPager.setCurrentItem(tab.c());
    }


    @Override
    public void b(android.support.design.widget.bh tab) {
        tab.b(unselectedTabIcons[tab.c()]);
        mainActivity.mPager.setCurrentItem(tab.c());
    }


    @Override
    public void c(android.support.design.widget.bh tab) {

    }
}
