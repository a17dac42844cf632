/*
 * Supplies the five main pages of the pager, one per entry in pageIcons: menu, orders, wallet,
 * profile and the share screen. Each fragment is built in getItem, and the network check is made
 * there, at the moment the pager asks for that page.
 */
package com.zaltenia.zaltenia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ViewGroup;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.MenuFragment;
import com.zaltenia.zaltenia.uifragment.MyOrderFragment;
import com.zaltenia.zaltenia.uifragment.NoNetworkFragment;
import com.zaltenia.zaltenia.uifragment.UserProfileFragment;
import com.zaltenia.zaltenia.uifragment.wallet.WalletDecisionFragment;
import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.Logger;

public class ViewPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private Context context;

    private static String TAG = "ViewPagerAdapter";

    /**
     * The array length sets the page count, so adding a page means adding an icon here and a
     * branch in getItem.
     */
    private int[] pageIcons = {R.drawable.icon1, R.drawable.icon3, R.drawable.wallet, R.drawable.icon5, R.drawable.gift};


    public ViewPagerAdapter(Context context, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.context = context;
    }


    @Override
    public int getItemPosition(Object object) {
        Logger.log(TAG, "item position");
        // Only logs; the parent's result reports each fragment as unchanged, so the pager keeps
        // existing pages in place.
        return super.getItemPosition(object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.i(TAG, "instantiateItem");
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return pageIcons.length;
    }


    @Override
    public Fragment getItem(int i) {
        // Every page shows the no-network screen while offline
        Fragment toReturn;
        if (!AppUtils.isNetworkAvailable(context)) {
            toReturn = new NoNetworkFragment();
        }else if(i == 0){
            toReturn = new MenuFragment();
        }else if(i == 1){
            toReturn = new MyOrderFragment();
        }else if(i == 2){
            toReturn = new WalletDecisionFragment();

            // The wallet page gets the argument which_screen set to wallet.
            Bundle bundle = new Bundle();
            bundle.putString("which_screen", "wallet");
            toReturn.setArguments(bundle);
        }else if(i == 3){
            toReturn = new UserProfileFragment();
        }else {
            // Any index past 3 falls to the share screen.
            toReturn = new ShareDecisionFragment();
        }

        return toReturn;
    }



}
