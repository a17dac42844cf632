/*
 * Handles a support tap for an order failure by reading the showHelpChatKey preference through
 * failure.getActivity(), then either setting up the help chat user or sending the
 * cash-inconsistency email for this order.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import com.zaltenia.zaltenia.utils.CommonUtils;

/**
 * Host activity must be a MainActivity, else the casts below throw.
 */
class OrderFailureSupportClickListener implements View.OnClickListener {
    final OrderFailure failure;
    /**
     * Order id fixed per listener. The wallet SupportClickListener reads the shared
     * CommonUtils.orderId instead.
     */
    final String orderId;

    OrderFailureSupportClickListener(final OrderFailure failure, final String orderId) {
        this.failure = failure;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        // Only a stored "true", in any case, opens help chat; otherwise the email is sent.
        if(CommonUtils.getPreference(failure.getActivity(), CommonUtils.showHelpChatKey,null)!=null&&CommonUtils.getPreference(failure.getActivity(), CommonUtils.showHelpChatKey,null).equalsIgnoreCase("true")) {
            ((MainActivity) failure.getActivity()).setupHelpshiftUser();
        }else{
            ((MainActivity)failure.getActivity()).sendCashInconsistencyEmail(true,orderId);
        }
    }
}
