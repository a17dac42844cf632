package com.zaltenia.zaltenia.uifragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Goes to the wallet page; activityRef must still hold a MainActivity, or the calls below throw.
 */
class BackToHomeClickListener implements View.OnClickListener {
    final OrderTrackingFragment fragment;

    BackToHomeClickListener(final OrderTrackingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.activityRef.get()).getSupportActionBar().show();
        //clearing all the fragments.
        ((MainActivity) fragment.activityRef.get()).getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        ((MainActivity) fragment.activityRef.get()).showWalletScreen();
    }
}
