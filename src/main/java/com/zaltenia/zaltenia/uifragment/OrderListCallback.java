/*
 * Fills the My Orders screen once the order request succeeds. The result argument is not read; the
 * orders come from the sticky MyOrderDAO event on the default EventBus. Each order is sorted into
 * fragment.activeOrders or fragment.pastOrders by its active flag, and each non-empty list gets a
 * new MyOrderAdapter and a visible card. The two click listeners index these same lists by
 * position, so the lists and the adapters must stay in step.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.Toast;

import com.zaltenia.zaltenia.adapter.MyOrderAdapter;
import com.zaltenia.zaltenia.model.MyOrderDAO;
import com.zaltenia.zaltenia.model.MyOrderItem;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

class OrderListCallback
        implements ResultCallback {

    final MyOrderFragment fragment;

    OrderListCallback(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final Object result) {
        // Callbacks that arrive after the fragment is detached are ignored.
        if (fragment.isAdded()) {
            Logger.log(MyOrderFragment.logTag, "Success");
            fragment.mActiveProgressBar.setVisibility(View.GONE);
            fragment.mPastOrderProgressBar.setVisibility(View.GONE);

            // A MyOrderDAO sticky event must be posted before this runs. A null order array is
            // treated as zero orders.
            MyOrderItem[] myOrderItemArr = de.greenrobot.event.EventBus.getDefault().getStickyEvent(MyOrderDAO.class).getOrder_details();
            Logger.log(MyOrderFragment.logTag, "Length" + (myOrderItemArr != null ? myOrderItemArr.length : 0));

            // Both lists are cleared before they are refilled, so a repeated success call does not
            // duplicate orders.
            fragment.activeOrders.clear();
            fragment.pastOrders.clear();
            if (myOrderItemArr != null && myOrderItemArr.length != 0) {

                for (MyOrderItem item : myOrderItemArr) {
                    // Only "1", compared ignoring case, counts as active; any other value, such as
                    // "0", puts the order in the past list.
                    if (item.getIs_acitve().equalsIgnoreCase("1")) {
                        fragment.activeOrders.add(item);
                    } else {
                        fragment.pastOrders.add(item);
                    }
                }
            }

            Logger.log(MyOrderFragment.logTag, "curr size:" + fragment.activeOrders.size());
            Logger.log(MyOrderFragment.logTag, "past size:" + fragment.pastOrders.size());
            if (fragment.activeOrders.size() == 0) {
                fragment.currOrderCard.setVisibility(View.GONE);
            } else {
                fragment.currOrderCard.setVisibility(View.VISIBLE);
                // The adapter is built from fragment.activeOrders, the list that
                // CurrentOrderClickListener indexes by position.
                MyOrderAdapter myOrderAdapter = new MyOrderAdapter(fragment.getActivity(), fragment.activeOrders);

                fragment.mActiveOrderListView.setAdapter(myOrderAdapter);
            }

            if (fragment.pastOrders.size() == 0) {
                fragment.pastOrderCard.setVisibility(View.GONE);
            } else {
                fragment.pastOrderCard.setVisibility(View.VISIBLE);
                MyOrderAdapter mPastOrderAdapter = new MyOrderAdapter(fragment.getActivity(), fragment.pastOrders);
                fragment.mPastOrderListView.setAdapter(mPastOrderAdapter);
            }

            // With no orders at all, both cards are hidden and the no-orders card is shown;
            // otherwise the no-orders card is hidden.
            if (fragment.activeOrders.size() == 0 && fragment.pastOrders.size() == 0) {
                fragment.pastOrderCard.setVisibility(View.GONE);
                fragment.currOrderCard.setVisibility(View.GONE);
                fragment.noOrderFoundCard.setVisibility(View.VISIBLE);
            } else {
                fragment.noOrderFoundCard.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(Object object) {
        if (fragment.isAdded()) {
            // A non-null error shows the timeout toast and leaves both progress bars visible. A
            // null error hides the bars and only logs.
            if (object != null) {
                Toast.makeText(fragment.getActivity(), "Connection time out retrying...", Toast.LENGTH_LONG).show();
            } else {

                fragment.mActiveProgressBar.setVisibility(View.GONE);
                fragment.mPastOrderProgressBar.setVisibility(View.GONE);
                Logger.log(MyOrderFragment.logTag, "Error");
            }
        }

    }
}
