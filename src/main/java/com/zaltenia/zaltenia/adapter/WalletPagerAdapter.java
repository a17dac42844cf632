/*
 * Supplies the three wallet payment tabs, saved cards, card entry and net banking, with titles
 * taken from tabTitles.
 */
package com.zaltenia.zaltenia.adapter;

import android.support.v4.app.Fragment;

import com.zaltenia.zaltenia.uifragment.wallet.DebitCardFragment;
import com.zaltenia.zaltenia.uifragment.wallet.NetBankingFragment;
import com.zaltenia.zaltenia.uifragment.wallet.SavedCardsFragment;

public class WalletPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    /**
     * Titles and page count both come from this array, so its order must match the branches in
     * getItem.
     */
    private String tabTitles[] = new String[]{"Saved Cards", "Debit/Credit Card", "NetBanking"};
    public WalletPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);

    }
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment toReturn = null;
        if (i == 0) {
            toReturn = new SavedCardsFragment();
        } else if (i == 1) {
            toReturn = new DebitCardFragment();
        } else if(i == 2){
            toReturn = new NetBankingFragment();
        }
        // Any index outside 0 to 2 returns null.
        return toReturn;
    }

}
