/*
 * Narrows the bank list in NetBankingFragment's popup as the query changes or is submitted, by
 * passing the text to the shared bankAdapter's filter.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.support.v7.widget.SearchView;

import com.zaltenia.zaltenia.utils.Logger;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final NetBankingFragment netBankingFragment;

    SearchQueryListener(NetBankingFragment netBankingFragment) {
        this.netBankingFragment = netBankingFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Logger.debug("NetBankingFragment", "on query submit: " + query);
        // ArrayAdapter's filter runs asynchronously and keeps names that start with the query, or
        // contain a word starting with it, ignoring case.
        this.netBankingFragment.bankAdapter.getFilter().filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.netBankingFragment.bankAdapter.getFilter().filter(newText);
        Logger.debug("NetBankingFragment", "on text change text: " + newText);
        return true;
    }
}
