/*
 * Handles a tap on the active-orders list by putting the tapped order's id and two display
 * arguments into a Bundle. It then swaps a new OrderTrackingFragment into fragment_container with
 * a slide animation.
 */
package com.zaltenia.zaltenia.uifragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.Logger;

/**
 * Opens OrderTrackingFragment for the tapped active order. The position indexes
 * fragment.activeOrders, so that list must hold the same items as the adapter.
 */
class CurrentOrderClickListener implements AdapterView.OnItemClickListener {

    final MyOrderFragment fragment;

    CurrentOrderClickListener(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same position reads fragment.activeOrders twice, once for the log and once for the
        // argument; both reads return the same order id.
        Bundle bundle = new Bundle();
        Logger.log(MyOrderFragment.logTag, "Click Curr orderId" + fragment.activeOrders.get(position).getOrder_id());
        bundle.putString("order_id", fragment.activeOrders.get(position).getOrder_id());
        OrderTrackingFragment statusTrackerFragment = new OrderTrackingFragment();
        bundle.putBoolean("isShowActionBarKey", true);
        bundle.putString("from", "MyOrderFragment");

        statusTrackerFragment.setArguments(bundle);
        android.support.v4.app.FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();

        ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
        // replace removes whatever fragment fills fragment_container, and addToBackStack(null)
        // lets Back restore the order list.
        ft.replace(R.id.fragment_container, statusTrackerFragment).addToBackStack(null).commit();
    }
}
