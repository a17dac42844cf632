/*
 * Fills TransactionFragment's list when transaction details load. onSuccess ignores its argument
 * and reads the sticky GetTransactionDetails event from the default EventBus, so that event must
 * be posted first. An empty result hides the list and shows the no-transactions text; otherwise a
 * WalletTransactionAdapter fills the list. Errors are ignored, and nothing is touched while the
 * fragment is not added.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;

import com.zaltenia.zaltenia.adapter.WalletTransactionAdapter;
import com.zaltenia.zaltenia.model.GetTransactionDetails;
import com.zaltenia.zaltenia.utils.ResultCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

class TransactionDetailsCallback implements ResultCallback {
	final TransactionFragment fragment;

	TransactionDetailsCallback(TransactionFragment transactionFragment) {
		fragment = transactionFragment;
	}

	@Override
	public void onError(Object error) { }

	@Override
	public void onSuccess(Object result) {
		if (fragment.isAdded()) {
			GetTransactionDetails details = EventBus.getDefault().getStickyEvent(GetTransactionDetails.class);

			ArrayList transactions = new ArrayList<>(Arrays.asList(details.
					getTransaction_details()));

			if (transactions.size() == 0) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.transactionList.setVisibility(View.GONE);
				fragment.noTransactionText.setVisibility(View.VISIBLE);
			} else {
				fragment.transactionList.setVisibility(View.VISIBLE);
				fragment.transactionList.setAdapter(new WalletTransactionAdapter(fragment
						.getActivity(), transactions));
				fragment.progressBar.setVisibility(View.GONE);
			}
		}
	}
}
