/*
 * Support tap handler on the wallet success-or-failure screen. It chooses between help chat and
 * the email the same way OrderFailureSupportClickListener does, but reads the order id from the
 * shared static CommonUtils.orderId when the click happens.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;

import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.CommonUtils;

class SupportClickListener implements View.OnClickListener {
    /**
     * Its activity must be a MainActivity, or the casts in onClick throw ClassCastException.
     */
    final SuccessOrFailureFragment fragment;

    SupportClickListener(SuccessOrFailureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Help chat opens only when the showHelpChatKey preference equals "true" in any letter
        // case. A missing or other value falls back to the cash-inconsistency email for
        // CommonUtils.orderId.
        if (CommonUtils.getPreference(fragment.getActivity(), CommonUtils.showHelpChatKey, null) != null && CommonUtils.getPreference(fragment.getActivity(), CommonUtils.showHelpChatKey, null).equalsIgnoreCase("true")) {
            ((MainActivity) fragment.getActivity()).setupHelpshiftUser();
        } else {
            ((MainActivity) fragment.getActivity()).sendCashInconsistencyEmail(true, CommonUtils.orderId);
        }
    }
}
