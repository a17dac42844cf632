/*
 * Closes NetBankingFragment's bank popup when the popup's back image is tapped; showBankPopup
 * attaches it after creating that popup.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final NetBankingFragment netBankingFragment;

    DismissPopupClickListener(NetBankingFragment netBankingFragment) {
        this.netBankingFragment = netBankingFragment;
    }

    public void onClick(View view) {
        this.netBankingFragment.bankPopup.dismiss();
    }
}
